// Stand-in for SFM's ManagerBlockEntity: the manager block running its program each server tick; labels name
// positions and the capability found at each.
package ca.teamdman.sfm.common.blockentity;

import ca.teamdman.sfml.ast.Label;
import ca.teamdman.sfml.ast.Program;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ManagerBlockEntity extends BlockEntity {
	public Program program;
	public final Map<Label, Map<BlockPos, Object>> labels = new HashMap<>();

	public ManagerBlockEntity(BlockPos pos) {
		super(pos);
	}

	public static void serverTick(ManagerBlockEntity manager) {
		if (manager.program != null)
			manager.program.tick(manager);
	}
}
