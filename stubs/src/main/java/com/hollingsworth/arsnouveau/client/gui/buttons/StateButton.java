// Stand-in for Ars Nouveau's StateButton: a button showing one of several states, with a tooltip per state.
package com.hollingsworth.arsnouveau.client.gui.buttons;

import java.util.function.IntFunction;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class StateButton extends Button {
	public int state;
	private IntFunction<Component> tooltip = state -> null;

	public StateButton(int x, int y, int width, int height, int state, OnPress onPress) {
		super(x, y, width, height, onPress);
		this.state = state;
	}

	public StateButton withTooltip(IntFunction<Component> tooltip) {
		this.tooltip = tooltip;
		return this;
	}

	public Component tooltip() {
		return tooltip.apply(state);
	}
}
