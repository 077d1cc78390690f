// Stand-in for Architectury's ClientTooltipEvent: the handlers called while an item's tooltip is built.
package dev.architectury.event.events.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public interface ClientTooltipEvent {
	/**
	 * A plain list here; Architectury's ITEM is an Event whose invoker calls each registered
	 * handler.
	 */
	List<Item> ITEM = new ArrayList<>();

	interface Item {
		void append(ItemStack stack, List<Component> lines);
	}
}
