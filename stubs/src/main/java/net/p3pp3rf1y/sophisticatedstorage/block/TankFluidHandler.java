// Stand-in for Sophisticated Storage's TankFluidHandler: one tank, saved to NBT; locked, it fills only through its contents filter.
package net.p3pp3rf1y.sophisticatedstorage.block;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public class TankFluidHandler implements IFluidHandler {
	private final int capacity;
	private FluidStack contents = FluidStack.EMPTY;
	private boolean locked;
	private final ContentsFilteredFluidHandler lockedHandler = new ContentsFilteredFluidHandler(this, () -> locked);

	public TankFluidHandler(int capacity) {
		this.capacity = capacity;
	}

	public void setLocked(boolean locked) { this.locked = locked; }
	@Override public int getTanks() { return 1; }
	@Override public FluidStack getFluidInTank(int tank) { return contents; }
	@Override public int getTankCapacity(int tank) { return capacity; }
	@Override public boolean isFluidValid(int tank, FluidStack stack) { return !locked || lockedHandler.matchesContents(stack); }

	protected void onContentsChanged() {
	}

	@Override
	public int fill(FluidStack resource, FluidAction action) {
		if (resource.isEmpty() || !isFluidValid(0, resource) || !contents.isEmpty() && !FluidStack.isSameFluidSameComponents(contents, resource))
			return 0;
		int filled = Math.min(capacity - contents.getAmount(), resource.getAmount());
		if (action.execute() && filled > 0) {
			contents = resource.copyWithAmount(contents.getAmount() + filled);
			onContentsChanged();
		}
		return filled;
	}

	/**
	 * Draining by fluid throws here; the real tank drains the given fluid when it matches the
	 * contents.
	 */
	@Override public FluidStack drain(FluidStack resource, FluidAction action) { throw new UnsupportedOperationException(); }

	@Override
	public FluidStack drain(int maxDrain, FluidAction action) {
		int drained = Math.min(maxDrain, contents.getAmount());
		if (drained <= 0)
			return FluidStack.EMPTY;
		FluidStack out = contents.copyWithAmount(drained);
		if (action.execute()) {
			contents = contents.copyWithAmount(contents.getAmount() - drained);
			onContentsChanged();
		}
		return out;
	}

	public CompoundTag save(HolderLookup.Provider registries) {
		CompoundTag tag = new CompoundTag();
		if (!contents.isEmpty())
			tag.put("contents", contents.save(registries));
		return tag;
	}

	public void load(HolderLookup.Provider registries, CompoundTag tag) {
		contents = FluidStack.parseOptional(registries, tag.getCompound("contents"));
	}
}
