// Stand-in for NeoForge's AdvancementEvent: a player's advancement progress changed.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.world.entity.player.Player;

public abstract class AdvancementEvent extends PlayerEvent {
	private final AdvancementHolder advancement;

	protected AdvancementEvent(Player player, AdvancementHolder advancement) {
		super(player);
		this.advancement = advancement;
	}

	public AdvancementHolder getAdvancement() {
		return advancement;
	}

	public static class AdvancementProgressEvent extends AdvancementEvent {
		private final String criterionName;
		private final ProgressType progressType;

		/**
		 * The progress is dropped, so there is no getAdvancementProgress as on NeoForge's event.
		 */
		public AdvancementProgressEvent(Player player, AdvancementHolder advancement, AdvancementProgress progress,
				String criterionName, ProgressType progressType) {
			super(player, advancement);
			this.criterionName = criterionName;
			this.progressType = progressType;
		}

		public String getCriterionName() { return criterionName; }
		public ProgressType getProgressType() { return progressType; }

		public enum ProgressType {
			GRANT, REVOKE
		}
	}
}
