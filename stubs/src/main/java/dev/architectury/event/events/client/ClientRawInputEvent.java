// Stand-in for Architectury's ClientRawInputEvent: the handlers of raw key presses, asked in order until one interrupts.
package dev.architectury.event.events.client;

import dev.architectury.event.EventResult;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public interface ClientRawInputEvent {
	/**
	 * A plain list here; Architectury's KEY_PRESSED is an Event whose invoker asks the handlers in
	 * order and stops at the first result that interrupts.
	 */
	List<KeyPressed> KEY_PRESSED = new ArrayList<>();

	interface KeyPressed {
		EventResult keyPressed(Minecraft client, int keyCode, int scanCode, int action, int modifiers);
	}
}
