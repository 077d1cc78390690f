// Stand-in for Ars Nouveau's TerminalScrollSlider: the lectern's scroll bar (its place and height).
package com.hollingsworth.arsnouveau.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;

public class TerminalScrollSlider extends AbstractWidget {
	public TerminalScrollSlider(int x, int y, int width, int height) {
		super(x, y, width, height);
	}

	@Override
	protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
	}
}
