// Stand-in for Minecraft's HoverEvent: what shows when the text is hovered.
package net.minecraft.network.chat;

public record HoverEvent(Action<?> getAction, Object value) {
	@SuppressWarnings("unchecked")
	public <T> T getValue(Action<T> action) {
		return getAction == action ? (T) value : null;
	}

	public static final class Action<T> {
		public static final Action<Component> SHOW_TEXT = new Action<>();
	}
}
