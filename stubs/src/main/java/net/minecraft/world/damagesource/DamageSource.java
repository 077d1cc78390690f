// Stand-in for Minecraft's DamageSource: the kind of damage and the entity that caused it.
package net.minecraft.world.damagesource;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public record DamageSource(String msgId, Entity getEntity) {
	public Component getLocalizedDeathMessage(LivingEntity killed) {
		// Passes the UUID, not Minecraft's display name.
		return Component.translatable("death.attack." + msgId, killed.getUUID());
	}
}
