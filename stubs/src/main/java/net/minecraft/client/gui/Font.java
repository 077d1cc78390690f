// Stand-in for Minecraft's Font: a plain six pixels per character.
package net.minecraft.client.gui;

public class Font {
	public int width(String text) {
		return text.length() * 6;
	}
}
