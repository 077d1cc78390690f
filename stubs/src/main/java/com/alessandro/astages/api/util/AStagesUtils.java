// Stand-in for aStages' AStagesUtils: stages kept per player; adding posts StageAddedPlayerEvent for one stage and
// AllStagesAddedPlayerEvent for several, when the player is online.
package com.alessandro.astages.api.util;

import com.alessandro.astages.api.event.player.AllStagesAddedPlayerEvent;
import com.alessandro.astages.api.event.player.StageAddedPlayerEvent;
import com.alessandro.astages.api.holder.AHolder;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class AStagesUtils {
	private static final Map<UUID, Set<String>> STAGES = new HashMap<>();

	public static Set<String> getStages(AHolder holder) {
		return Set.copyOf(STAGES.getOrDefault(holder.id(), Set.of()));
	}

	/**
	 * This stub ignores silent, sync and notify, unlike aStages, which uses such flags for its
	 * messages and client sync.
	 */
	public static void addStages(AHolder holder, Set<String> stages, boolean silent, boolean sync, boolean notify) {
		Set<String> added = new LinkedHashSet<>(stages);
		added.removeAll(getStages(holder));
		if (added.isEmpty())
			return;
		STAGES.computeIfAbsent(holder.id(), id -> new LinkedHashSet<>()).addAll(added);
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		ServerPlayer player = server == null ? null : server.getPlayerList().getPlayer(holder.id());
		if (player != null)
			NeoForge.EVENT_BUS.post(added.size() == 1 ? new StageAddedPlayerEvent(player, added.iterator().next())
					: new AllStagesAddedPlayerEvent(player, added));
	}
}
