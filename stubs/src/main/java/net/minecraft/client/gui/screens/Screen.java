// Stand-in for Minecraft's Screen: an open GUI screen with its size and focused widget.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.events.GuiEventListener;

public class Screen {
	protected Minecraft minecraft;
	public int width;
	public int height;
	private GuiEventListener focused;

	public final void init(Minecraft minecraft, int width, int height) {
		this.minecraft = minecraft;
		this.width = width;
		this.height = height;
		init();
	}

	protected void init() {
	}

	public GuiEventListener getFocused() {
		return focused;
	}

	public void setFocused(GuiEventListener listener) {
		if (focused != null)
			focused.setFocused(false);
		focused = listener;
		if (listener != null)
			listener.setFocused(true);
	}

	public void onClose() {
		minecraft.setScreen(null);
	}
}
