// Stand-in for Minecraft's Style: colour and hover text.
package net.minecraft.network.chat;

public record Style(Integer getColor, HoverEvent getHoverEvent) {
	public static final Style EMPTY = new Style(null, null);

	public Style withColor(int color) {
		return new Style(color, getHoverEvent);
	}

	public Style withHoverEvent(HoverEvent event) {
		return new Style(getColor, event);
	}
}
