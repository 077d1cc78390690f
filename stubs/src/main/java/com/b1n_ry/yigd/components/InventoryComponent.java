// Stand-in for YIGD's InventoryComponent: the stacks in a dead player's inventory.
package com.b1n_ry.yigd.components;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public record InventoryComponent(List<ItemStack> items) {
	public InventoryComponent(ServerPlayer player) {
		this(player.getInventory().items.stream().filter(stack -> !stack.isEmpty()).toList());
	}
}
