// Stand-in for Horseman's SummonableHorse: the binding its mixin keeps on every horse.
package io.github.mortuusars.horseman.world.summoning;

public interface SummonableHorse {
	BoundData getHorsemanBoundData();

	void setHorsemanBoundData(BoundData data);
}
