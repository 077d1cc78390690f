// Stand-in for SFM's ResourceType: how a program reads and moves one kind of resource in a capability's slots.
package ca.teamdman.sfm.common.resourcetype;

public abstract class ResourceType<STACK, CAP> {
	public abstract int getSlots(CAP handler);

	public abstract STACK getStackInSlot(CAP handler, int slot);

	public abstract STACK insert(CAP handler, int slot, STACK stack, boolean simulate);

	public abstract STACK extract(CAP handler, int slot, long amount, boolean simulate);

	public abstract long getAmount(STACK stack);

	public abstract long getMaxStackSize(STACK stack);

	public abstract long getMaxStackSizeForSlot(CAP handler, int slot);
}
