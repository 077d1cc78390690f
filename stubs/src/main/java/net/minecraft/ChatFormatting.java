// Stand-in for Minecraft's ChatFormatting: named text colours.
package net.minecraft;

public enum ChatFormatting {
	RED(0xFF5555), GREEN(0x55FF55), GRAY(0xAAAAAA), GOLD(0xFFAA00);

	private final int color;

	ChatFormatting(int color) {
		this.color = color;
	}

	public Integer getColor() {
		return color;
	}
}
