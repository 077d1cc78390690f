// Stand-in for Minecraft's AbstractHorse, with the SummonableHorse binding that Horseman's mixin adds to it.
package net.minecraft.world.entity.animal.horse;

import io.github.mortuusars.horseman.world.summoning.BoundData;
import io.github.mortuusars.horseman.world.summoning.SummonableHorse;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class AbstractHorse extends LivingEntity implements SummonableHorse {
	private BoundData boundData;

	public AbstractHorse(Level level, UUID uuid) {
		super(level, uuid);
	}

	@Override public BoundData getHorsemanBoundData() { return boundData; }
	@Override public void setHorsemanBoundData(BoundData data) { boundData = data; }
}
