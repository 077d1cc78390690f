// Stand-in for aStages' AHolder: whose stages are meant.
package com.alessandro.astages.api.holder;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;

public record AHolder(UUID id) {
	public static AHolder player(UUID id) {
		return new AHolder(id);
	}

	public static AHolder player(Player player) {
		return new AHolder(player.getUUID());
	}
}
