// Stand-in for SFML's InputStatement: offers the matching slots of its labelled blocks to the outputs after it.
package ca.teamdman.sfml.ast;

import ca.teamdman.sfm.common.program.IInputResourceTracker;
import ca.teamdman.sfm.common.program.LimitedInputSlot;
import ca.teamdman.sfm.common.program.ProgramContext;
import ca.teamdman.sfm.common.resourcetype.ResourceType;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;

@SuppressWarnings({"rawtypes", "unchecked"})
public record InputStatement(ResourceType type, IInputResourceTracker tracker, List<Label> labels) implements Statement {
	@Override
	public void tick(ProgramContext context) {
		context.inputs.add(this);
	}

	public void gatherSlots(ProgramContext context, ArrayDeque<LimitedInputSlot> slots) {
		for (Label label : labels)
			for (Map.Entry<BlockPos, Object> block : context.manager.labels.getOrDefault(label, Map.of()).entrySet())
				for (int slot = 0; slot < type.getSlots(block.getValue()); slot++) {
					LimitedInputSlot input = new LimitedInputSlot();
					// Direction is always null in this stub, whereas SFM looks capabilities up per
					// side named in the program.
					input.init(block.getValue(), label, block.getKey(), null, slot, tracker, type.getStackInSlot(block.getValue(), slot), type);
					slots.add(input);
				}
	}
}
