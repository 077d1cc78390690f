// Stand-in for Minecraft's LevelChunk: binds each ticking block entity to its ticker.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;

public class LevelChunk {
	final Level level;

	public LevelChunk(Level level) {
		this.level = level;
	}

	public <T extends BlockEntity> Runnable createTicker(T blockEntity, BlockEntityTicker<T> ticker) {
		return new BoundTickingBlockEntity<>(blockEntity, ticker)::tick;
	}

	class BoundTickingBlockEntity<T extends BlockEntity> {
		private final T blockEntity;
		private final BlockEntityTicker<T> ticker;

		BoundTickingBlockEntity(T blockEntity, BlockEntityTicker<T> ticker) {
			this.blockEntity = blockEntity;
			this.ticker = ticker;
		}

		/**
		 * Ticks on every run, without Minecraft's removed and block-state checks.
		 */
		public void tick() {
			ticker.tick(level, blockEntity.getBlockPos(), blockEntity);
		}
	}
}
