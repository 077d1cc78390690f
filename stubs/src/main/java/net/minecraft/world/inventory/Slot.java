// Stand-in for Minecraft's Slot: one stack in a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
	private ItemStack item = ItemStack.EMPTY;
	public int index;
	public final int x;
	public final int y;

	public Slot(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public ItemStack getItem() { return item; }
	public void set(ItemStack stack) { item = stack; }
	public boolean hasItem() { return !getItem().isEmpty(); }
	public int getMaxStackSize() { return 99; }

	public int getMaxStackSize(ItemStack stack) {
		return Math.min(getMaxStackSize(), stack.getMaxStackSize());
	}

	public ItemStack remove(int amount) {
		return getItem().split(amount);
	}

	/**
	 * Does nothing, unlike Minecraft, which marks the slot's container changed.
	 */
	public void onTake(Player player, ItemStack taken) {
	}
}
