// Stand-in for SFM's ItemResourceType: items over an IItemHandler.
package ca.teamdman.sfm.common.resourcetype;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

public class ItemResourceType extends ResourceType<ItemStack, IItemHandler> {
	@Override public int getSlots(IItemHandler handler) { return handler.getSlots(); }
	@Override public ItemStack getStackInSlot(IItemHandler handler, int slot) { return handler.getStackInSlot(slot); }
	@Override public ItemStack insert(IItemHandler handler, int slot, ItemStack stack, boolean simulate) { return handler.insertItem(slot, stack, simulate); }
	@Override public ItemStack extract(IItemHandler handler, int slot, long amount, boolean simulate) { return handler.extractItem(slot, (int) amount, simulate); }
	@Override public long getAmount(ItemStack stack) { return stack.getCount(); }
	@Override public long getMaxStackSize(ItemStack stack) { return stack.getMaxStackSize(); }
	@Override public long getMaxStackSizeForSlot(IItemHandler handler, int slot) { return handler.getSlotLimit(slot); }
}
