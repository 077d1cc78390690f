// Stand-in for NeoForge's EmptyItemHandler: a handler without slots.
package net.neoforged.neoforge.items.wrapper;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

public class EmptyItemHandler implements IItemHandlerModifiable {
	public static final EmptyItemHandler INSTANCE = new EmptyItemHandler();

	@Override public int getSlots() { return 0; }
	@Override public ItemStack getStackInSlot(int slot) { return ItemStack.EMPTY; }
	@Override public void setStackInSlot(int slot, ItemStack stack) {}
	@Override public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) { return stack; }
	@Override public ItemStack extractItem(int slot, int amount, boolean simulate) { return ItemStack.EMPTY; }
	@Override public int getSlotLimit(int slot) { return 0; }
	@Override public boolean isItemValid(int slot, ItemStack stack) { return false; }
}
