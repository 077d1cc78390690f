// Stand-in for Minecraft's AbstractWidget: a positioned, sized widget that may be hidden or focused.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;

public abstract class AbstractWidget implements GuiEventListener {
	private int x;
	private int y;
	protected int width;
	protected int height;
	public boolean visible = true;
	public boolean active = true;
	protected boolean isHovered;
	private boolean focused;

	protected AbstractWidget(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public int getX() { return x; }
	public int getY() { return y; }
	public void setY(int y) { this.y = y; }
	public int getHeight() { return height; }
	public void setHeight(int height) { this.height = height; }
	@Override public boolean isFocused() { return focused; }
	@Override public void setFocused(boolean focused) { this.focused = focused; }

	/**
	 * Never updates isHovered, unlike Minecraft, which sets it from the mouse position before
	 * drawing.
	 */
	public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		if (visible)
			renderWidget(graphics, mouseX, mouseY, partialTick);
	}

	protected abstract void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);
}
