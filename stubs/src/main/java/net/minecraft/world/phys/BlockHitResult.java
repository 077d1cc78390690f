// Stand-in for Minecraft's BlockHitResult: a block under the crosshair.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
	private final BlockPos blockPos;

	/**
	 * Only the block position is kept; location, direction and inside are dropped, unlike
	 * Minecraft.
	 */
	public BlockHitResult(Vec3 location, Direction direction, BlockPos blockPos, boolean inside) {
		this.blockPos = blockPos;
	}

	@Override
	public Type getType() {
		return Type.BLOCK;
	}

	public BlockPos getBlockPos() {
		return blockPos;
	}
}
