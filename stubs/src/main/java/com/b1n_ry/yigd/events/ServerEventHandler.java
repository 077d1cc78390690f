// Stand-in for YIGD's ServerEventHandler: a player's death starts YIGD's death handling.
package com.b1n_ry.yigd.events;

import com.b1n_ry.yigd.DeathHandler;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public class ServerEventHandler {
	@SubscribeEvent
	public void onLivingDeath(LivingDeathEvent event) {
		if (event.getEntity() instanceof ServerPlayer player)
			new DeathHandler(player, event.getSource());
	}
}
