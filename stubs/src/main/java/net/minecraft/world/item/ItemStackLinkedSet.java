// Stand-in for Minecraft's ItemStackLinkedSet: the hash strategy telling stacks apart by item and components.
package net.minecraft.world.item;

import it.unimi.dsi.fastutil.Hash;

public class ItemStackLinkedSet {
	public static final Hash.Strategy<ItemStack> TYPE_AND_TAG = new Hash.Strategy<>() {
		@Override public int hashCode(ItemStack stack) { return stack == null ? 0 : ItemStack.hashItemAndComponents(stack); }
		@Override public boolean equals(ItemStack a, ItemStack b) { return a == b || a != null && b != null && ItemStack.isSameItemSameComponents(a, b); }
	};
}
