// Stand-in for Minecraft's player Inventory: 36 main slots and the off hand.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory {
	public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
	public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
	public int selected;

	public ItemStack getSelected() {
		return items.get(selected);
	}

	public int getMaxStackSize(ItemStack stack) {
		return Math.min(99, stack.getMaxStackSize());
	}

	// Tops up stacks of the same item first, then fills empty slots; the stack keeps what did not fit.
	public boolean add(ItemStack stack) {
		// Ignores the selected slot and the off hand, unlike Minecraft, which tops up those before
		// the other slots.
		for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++)
			for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
				ItemStack slot = items.get(i);
				if (pass == 0 && !slot.isEmpty() && ItemStack.isSameItemSameComponents(slot, stack)) {
					int moved = Math.min(stack.getCount(), getMaxStackSize(slot) - slot.getCount());
					if (moved > 0) {
						slot.grow(moved);
						stack.shrink(moved);
					}
				} else if (pass == 1 && slot.isEmpty()) {
					items.set(i, stack.split(getMaxStackSize(stack)));
				}
			}
		return stack.isEmpty();
	}
}
