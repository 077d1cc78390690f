// Stand-in for Mojang's Window: the GUI-scaled size of the game window.
package com.mojang.blaze3d.platform;

public class Window {
	/**
	 * This stub starts at a fixed size that changes only through setGuiScaledSize; Minecraft's
	 * window derives it from the framebuffer size and the GUI scale.
	 */
	private int guiScaledWidth = 480;
	private int guiScaledHeight = 270;

	public int getGuiScaledWidth() { return guiScaledWidth; }
	public int getGuiScaledHeight() { return guiScaledHeight; }

	public void setGuiScaledSize(int width, int height) {
		guiScaledWidth = width;
		guiScaledHeight = height;
	}
}
