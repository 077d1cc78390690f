// Stand-in for Minecraft's Animal: a breedable creature.
package net.minecraft.world.entity.animal;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Animal extends LivingEntity {
	public Animal(Level level, UUID uuid) {
		super(level, uuid);
	}
}
