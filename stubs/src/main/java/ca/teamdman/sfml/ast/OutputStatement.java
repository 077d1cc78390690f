// Stand-in for SFML's OutputStatement: moves what each earlier input slot holds into its labelled blocks' slots,
// dropping output slots once done.
package ca.teamdman.sfml.ast;

import ca.teamdman.sfm.common.program.IOutputResourceTracker;
import ca.teamdman.sfm.common.program.LimitedInputSlot;
import ca.teamdman.sfm.common.program.LimitedOutputSlot;
import ca.teamdman.sfm.common.program.ProgramContext;
import ca.teamdman.sfm.common.resourcetype.ResourceType;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;

@SuppressWarnings({"rawtypes", "unchecked"})
public class OutputStatement implements Statement {
	private final ResourceType type;
	private final IOutputResourceTracker tracker;
	private final List<Label> labels;

	public OutputStatement(ResourceType type, IOutputResourceTracker tracker, List<Label> labels) {
		this.type = type;
		this.tracker = tracker;
		this.labels = labels;
	}

	@Override
	public void tick(ProgramContext context) {
		ArrayDeque<LimitedInputSlot> inputs = new ArrayDeque<>();
		for (InputStatement statement : context.inputs)
			statement.gatherSlots(context, inputs);
		ArrayDeque<LimitedOutputSlot> outputs = gatherSlots(context);
		for (LimitedInputSlot input : inputs) {
			Iterator<LimitedOutputSlot> it = outputs.iterator();
			while (it.hasNext()) {
				LimitedOutputSlot output = it.next();
				if (output.isDone())
					it.remove();
				else if (input.isDone())
					break;
				else
					moveTo(input, output);
			}
		}
	}

	private ArrayDeque<LimitedOutputSlot> gatherSlots(ProgramContext context) {
		ArrayDeque<LimitedOutputSlot> slots = new ArrayDeque<>();
		for (Label label : labels)
			for (Map.Entry<BlockPos, Object> block : context.manager.labels.getOrDefault(label, Map.of()).entrySet())
				for (int slot = 0; slot < type.getSlots(block.getValue()); slot++) {
					LimitedOutputSlot output = new LimitedOutputSlot();
					output.init(block.getValue(), label, block.getKey(), null, slot, tracker, type.getStackInSlot(block.getValue(), slot), type);
					slots.add(output);
				}
		return slots;
	}

	// This stub moves as much as the output slot takes, with no quantity or retain limits, unlike
	// SFM, whose statements can cap amounts.
	public static void moveTo(LimitedInputSlot source, LimitedOutputSlot destination) {
		Object stack = source.peekStackInSlot();
		if (!destination.tracker.matchesStack(stack))
			return;
		long moved = source.type.getAmount(stack) - source.type.getAmount(destination.insert(stack, true));
		if (moved > 0)
			destination.insert(source.extract(moved), false);
	}
}
