// Stand-in for SFM's LimitedInputSlot: one slot an input statement takes from.
package ca.teamdman.sfm.common.program;

import ca.teamdman.sfm.common.resourcetype.ResourceType;
import ca.teamdman.sfml.ast.Label;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

@SuppressWarnings({"rawtypes", "unchecked"})
public class LimitedInputSlot {
	public Object handler;
	public int slot;
	public IInputResourceTracker tracker;
	public ResourceType type;
	private Object stack;

	public void init(Object handler, Label label, BlockPos pos, Direction direction, int slot, IInputResourceTracker tracker, Object stack, ResourceType type) {
		this.handler = handler;
		this.slot = slot;
		this.tracker = tracker;
		this.stack = stack;
		this.type = type;
	}

	public Object peekStackInSlot() {
		if (stack == null)
			stack = type.getStackInSlot(handler, slot);
		return stack;
	}

	public Object extract(long amount) {
		stack = null;
		return type.extract(handler, slot, amount, false);
	}

	public boolean isDone() {
		return slot >= type.getSlots(handler) || !tracker.matchesStack(peekStackInSlot());
	}
}
