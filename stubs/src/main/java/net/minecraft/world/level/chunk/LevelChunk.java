// Stand-in for Minecraft's LevelChunk: the ticker a chunk binds to each ticking block entity.
package net.minecraft.world.level.chunk;

public class LevelChunk {
	public static Runnable bind(Runnable ticker) {
		return new BoundTickingBlockEntity(ticker)::tick;
	}

	static class BoundTickingBlockEntity {
		private final Runnable ticker;

		BoundTickingBlockEntity(Runnable ticker) {
			this.ticker = ticker;
		}

		public void tick() {
			ticker.run();
		}
	}
}
