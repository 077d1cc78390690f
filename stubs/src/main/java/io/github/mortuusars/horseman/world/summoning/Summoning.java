// Stand-in for Horseman's Summoning: stored bound horses per owner and instrument, kept as the horses leave and join.
package io.github.mortuusars.horseman.world.summoning;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.level.saveddata.SavedData;

public class Summoning {
	private final Storage storage = new Storage();

	public Storage getStorage() { return storage; }

	public Map<ResourceLocation, StoredBoundHorse> getStoredHorsesOf(UUID owner) {
		return storage.horses.computeIfAbsent(owner, key -> new HashMap<>());
	}

	public StoredBoundHorse getBoundHorse(UUID owner, ResourceLocation instrument) {
		return getStoredHorsesOf(owner).get(instrument);
	}

	public void unbindHorse(ServerLevel level, StoredBoundHorse stored) {
		getStoredHorsesOf(stored.data().owner()).remove(stored.data().instrument());
		storage.setDirty();
	}

	public void onHorseUnloaded(ServerLevel level, AbstractHorse horse) {
		BoundData data = horse.getHorsemanBoundData();
		if (data != null) {
			getStoredHorsesOf(data.owner()).put(data.instrument(), new StoredBoundHorse(horse));
			storage.setDirty();
		}
	}

	public boolean onHorseLoaded(ServerLevel level, AbstractHorse horse) {
		BoundData data = horse.getHorsemanBoundData();
		StoredBoundHorse stored = data == null ? null : getBoundHorse(data.owner(), data.instrument());
		return stored != null && stored.uuid().equals(horse.getUUID());
	}

	public static class Storage extends SavedData {
		final Map<UUID, Map<ResourceLocation, StoredBoundHorse>> horses = new HashMap<>();

		/**
		 * Nothing is written here, so stored horses are not saved; Horseman's storage writes them
		 * to the saved data.
		 */
		@Override public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) { return tag; }
	}
}
