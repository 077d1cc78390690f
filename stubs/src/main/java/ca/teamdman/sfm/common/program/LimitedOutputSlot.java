// Stand-in for SFM's LimitedOutputSlot: one slot an output statement fills; done when out of range, holding
// something the tracker refuses, or full.
package ca.teamdman.sfm.common.program;

import ca.teamdman.sfm.common.resourcetype.ResourceType;
import ca.teamdman.sfml.ast.Label;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

@SuppressWarnings({"rawtypes", "unchecked"})
public class LimitedOutputSlot {
	public Object handler;
	public int slot;
	public IOutputResourceTracker tracker;
	public ResourceType type;
	private Object stackInSlotCache;

	public void init(Object handler, Label label, BlockPos pos, Direction direction, int slot, IOutputResourceTracker tracker, Object stack, ResourceType type) {
		this.handler = handler;
		this.slot = slot;
		this.tracker = tracker;
		this.stackInSlotCache = stack;
		this.type = type;
	}

	public Object insert(Object stack, boolean simulate) {
		Object remainder = type.insert(handler, slot, stack, simulate);
		if (!simulate)
			stackInSlotCache = null;
		return remainder;
	}

	public boolean isDone() {
		if (slot >= type.getSlots(handler))
			return true;
		if (stackInSlotCache == null)
			stackInSlotCache = type.getStackInSlot(handler, slot);
		Object stack = stackInSlotCache;
		long amount = type.getAmount(stack);
		return amount > 0 && (!tracker.matchesStack(stack)
				|| amount >= Math.min(type.getMaxStackSize(stack), type.getMaxStackSizeForSlot(handler, slot)));
	}
}
