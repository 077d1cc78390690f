// Stand-in for YIGD's DeathHandler: builds and places the dead player's grave.
package com.b1n_ry.yigd;

import com.b1n_ry.yigd.components.ExpComponent;
import com.b1n_ry.yigd.components.GraveComponent;
import com.b1n_ry.yigd.components.InventoryComponent;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.component.ResolvableProfile;

public class DeathHandler {
	public DeathHandler(ServerPlayer player, DamageSource source) {
		GraveComponent grave = new GraveComponent(new ResolvableProfile(player.getName().getString(), player.getUUID()),
				new InventoryComponent(player), new ExpComponent(player.totalExperience), player.serverLevel(), player.position(),
				source.getLocalizedDeathMessage(player), source.getEntity() == null ? null : source.getEntity().getUUID());
		// This stub records the grave only; unlike YIGD, it places no grave block.
		GraveComponent.placedIn(grave.world()).add(grave);
	}
}
