// Stand-in for aStages' StageAddedPlayerEvent: one stage was added to a player.
package com.alessandro.astages.api.event.player;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

public class StageAddedPlayerEvent extends Event {
	private final Player player;
	private final String stage;

	public StageAddedPlayerEvent(Player player, String stage) {
		this.player = player;
		this.stage = stage;
	}

	public Player getPlayer() { return player; }
	public String getStage() { return stage; }
}
