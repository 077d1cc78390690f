// Stand-in for Horseman's StoredBoundHorse: the stored record of a bound horse.
package io.github.mortuusars.horseman.world.summoning;

import java.util.UUID;

import net.minecraft.world.entity.animal.horse.AbstractHorse;

public record StoredBoundHorse(UUID uuid, BoundData data) {
	public StoredBoundHorse(AbstractHorse horse) {
		this(horse.getUUID(), horse.getHorsemanBoundData());
	}
}
