// Stand-in for Sophisticated Storage's TankBlockEntity: a tank of stacked segments.
package net.p3pp3rf1y.sophisticatedstorage.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;

public class TankBlockEntity extends BlockEntity {
	private int height;
	private final TankStorageWrapper wrapper = new TankStorageWrapper();

	public TankBlockEntity(BlockPos pos, int height) {
		super(pos);
		this.height = height;
	}

	public int getHeight() { return height; }
	public TankStorageWrapper getLocalWrapper() { return wrapper; }

	private void setHeight(int height) { this.height = height; }

	// Takes off the top segment: a tank of height 1 splits off as a tank of its own, a taller one keeps the rest together.
	public void removeSegment() {
		setHeight(height == 1 ? 1 : height - 1);
	}
}
