// Stand-in for Minecraft's MinecraftServer: the overworld, players, advancements and registries. A server becomes the
// current one when it starts; one built over the same world files reads what an earlier one saved.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class MinecraftServer {
	private final RegistryAccess registries = new RegistryAccess();
	private final PlayerList playerList = new PlayerList(this);
	private final ServerAdvancementManager advancements = new ServerAdvancementManager();
	private final ServerLevel overworld;

	public MinecraftServer() {
		this(new HashMap<>());
	}

	public MinecraftServer(Map<String, CompoundTag> worldFiles) {
		overworld = new ServerLevel(this, new DimensionDataStorage(worldFiles, registries));
		ServerLifecycleHooks.setCurrentServer(this);
	}

	public RegistryAccess registryAccess() { return registries; }
	public PlayerList getPlayerList() { return playerList; }
	public ServerAdvancementManager getAdvancements() { return advancements; }
	public ServerLevel overworld() { return overworld; }

	/**
	 * Writes only the overworld's saved data, unlike Minecraft, which also saves players, chunks
	 * and every level.
	 */
	public void saveAll() {
		overworld.getDataStorage().save();
	}
}
