// Stand-in for Minecraft's GuiEventListener: a widget that can hold focus and take keys.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
	void setFocused(boolean focused);

	boolean isFocused();

	default boolean keyPressed(int keyCode, int scanCode, int modifiers) {
		return false;
	}

	default boolean charTyped(char codePoint, int modifiers) {
		return false;
	}
}
