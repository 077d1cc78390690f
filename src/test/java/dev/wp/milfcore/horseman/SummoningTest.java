/*
 * Checks the Horseman summoning records for bound horses, through onHorseUnloaded and
 * onHorseLoaded. Each test gets a new Summoning and level. Every horse from boundHorse is bound to
 * the same owner and horn, so they all compete for one record. A discarded horse loses its record,
 * unloading or dying replaces it, and loading a living horse without a record creates one.
 */
package dev.wp.milfcore.horseman;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.mortuusars.horseman.world.summoning.BoundData;
import io.github.mortuusars.horseman.world.summoning.StoredBoundHorse;
import io.github.mortuusars.horseman.world.summoning.Summoning;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity.RemovalReason;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.neoforged.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.host.Agent;
import stubs.host.Host;

/** Job 20: a discarded bound horse retires its binding; a loaded living one without a record gets it back. */
class SummoningTest {
	static final UUID OWNER = UUID.randomUUID();
	static final ResourceLocation HORN = ResourceLocation.withDefaultNamespace("ponder_goat_horn");
	/**
	 * JUnit creates a new test instance for each test, so every test starts with empty records.
	 */
	Summoning summoning = new Summoning();
	ServerLevel level;

	@BeforeEach
	void start() {
		Host.start(Dist.DEDICATED_SERVER, Agent.ALL_MODS);
		level = new MinecraftServer().overworld();
	}

	AbstractHorse boundHorse() {
		AbstractHorse horse = new AbstractHorse(level, UUID.randomUUID());
		horse.setHorsemanBoundData(new BoundData(OWNER, HORN));
		return horse;
	}

	@Test
	void discardedHorseLosesItsStoredBinding() {
		AbstractHorse horse = boundHorse();
		// The record must exist first so that removing it can be seen.
		summoning.getStoredHorsesOf(OWNER).put(HORN, new StoredBoundHorse(horse));
		horse.discard();
		// discard gives the horse a removal reason other than unloading or death, and that is the
		// case that retires the binding.
		summoning.onHorseUnloaded(level, horse);
		assertNull(summoning.getBoundHorse(OWNER, HORN));
	}

	@Test
	void unloadingOrDyingKeepsTheOriginalHandler() {
		AbstractHorse unloaded = boundHorse(), dead = boundHorse();
		unloaded.remove(RemovalReason.UNLOADED_TO_CHUNK);
		summoning.onHorseUnloaded(level, unloaded);
		// An ordinary unload stores the horse as the record for OWNER and HORN.
		assertEquals(unloaded.getUUID(), summoning.getBoundHorse(OWNER, HORN).uuid());
		dead.setHealth(0);
		dead.remove(RemovalReason.KILLED);
		summoning.onHorseUnloaded(level, dead);
		// A dead horse unloaded afterwards replaces the record with its own UUID.
		assertEquals(dead.getUUID(), summoning.getBoundHorse(OWNER, HORN).uuid());
	}

	@Test
	void livingHorseLoadedWithoutARecordGetsOne() {
		AbstractHorse dead = boundHorse(), living = boundHorse();
		dead.setHealth(0);
		// Loading a dead horse returns false, adds no record and leaves storage clean.
		assertFalse(summoning.onHorseLoaded(level, dead));
		assertNull(summoning.getBoundHorse(OWNER, HORN));
		assertFalse(summoning.getStorage().isDirty());
		// Loading the living horse also returns false, but creates the record. The storage becomes
		// dirty, so the new record is saved.
		assertFalse(summoning.onHorseLoaded(level, living));
		assertEquals(living.getUUID(), summoning.getBoundHorse(OWNER, HORN).uuid());
		assertTrue(summoning.getStorage().isDirty());
	}
}
