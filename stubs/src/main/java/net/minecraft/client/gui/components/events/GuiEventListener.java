// Stand-in for Minecraft's GuiEventListener: a widget that can hold focus.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
	void setFocused(boolean focused);

	boolean isFocused();
}
