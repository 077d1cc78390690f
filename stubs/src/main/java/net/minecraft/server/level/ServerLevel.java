// Stand-in for Minecraft's ServerLevel: a server dimension and its saved data.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
	private final MinecraftServer server;
	private final DimensionDataStorage dataStorage;

	public ServerLevel(MinecraftServer server, DimensionDataStorage dataStorage) {
		super(false, server.registryAccess());
		this.server = server;
		this.dataStorage = dataStorage;
	}

	public DimensionDataStorage getDataStorage() { return dataStorage; }

	// Inside the build height.
	public boolean isLoaded(BlockPos pos) {
		// Checks the build height only, unlike Minecraft, which also needs the position's chunk
		// loaded.
		return pos.getY() >= -64 && pos.getY() < 320;
	}

	// Inside the world border.
	public boolean mayInteract(Player player, BlockPos pos) {
		return Math.abs(pos.getX()) < 29999984 && Math.abs(pos.getZ()) < 29999984;
	}
}
