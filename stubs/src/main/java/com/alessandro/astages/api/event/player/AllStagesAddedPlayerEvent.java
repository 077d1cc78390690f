// Stand-in for aStages' AllStagesAddedPlayerEvent: several stages were added to a player at once.
package com.alessandro.astages.api.event.player;

import java.util.Set;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

public class AllStagesAddedPlayerEvent extends Event {
	private final Player player;
	private final Set<String> stages;

	public AllStagesAddedPlayerEvent(Player player, Set<String> stages) {
		this.player = player;
		this.stages = stages;
	}

	public Player getPlayer() { return player; }
	public Set<String> getStages() { return stages; }
}
