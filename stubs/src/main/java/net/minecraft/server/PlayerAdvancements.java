// Stand-in for Minecraft's PlayerAdvancements: a player's progress; each granted or revoked criterion posts NeoForge's
// AdvancementProgressEvent; completing an advancement whose display announces to chat broadcasts the announcement.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AdvancementEvent.AdvancementProgressEvent;

public class PlayerAdvancements {
	private ServerPlayer player;
	private final Map<AdvancementHolder, AdvancementProgress> progress = new HashMap<>();

	public PlayerAdvancements(ServerPlayer player) {
		this.player = player;
	}

	public AdvancementProgress getOrStartProgress(AdvancementHolder advancement) {
		return progress.computeIfAbsent(advancement, a -> new AdvancementProgress(a.value().criteria()));
	}

	public boolean award(AdvancementHolder advancement, String criterion) {
		AdvancementProgress progress = getOrStartProgress(advancement);
		boolean done = progress.isDone();
		if (!progress.grantProgress(criterion))
			return false;
		NeoForge.EVENT_BUS.post(new AdvancementProgressEvent(player, advancement, progress, criterion,
				AdvancementProgressEvent.ProgressType.GRANT));
		// Grants no rewards and ignores the announceAdvancements game rule, unlike Minecraft,
		// which grants rewards on completion and announces only while that rule is on.
		if (!done && progress.isDone())
			advancement.value().display().ifPresent(display -> {
				if (display.shouldAnnounceChat())
					player.server.getPlayerList().broadcastSystemMessage(
							display.getType().createAnnouncement(advancement, player), false);
			});
		return true;
	}

	public boolean revoke(AdvancementHolder advancement, String criterion) {
		AdvancementProgress progress = getOrStartProgress(advancement);
		if (!progress.revokeProgress(criterion))
			return false;
		NeoForge.EVENT_BUS.post(new AdvancementProgressEvent(player, advancement, progress, criterion,
				AdvancementProgressEvent.ProgressType.REVOKE));
		return true;
	}
}
