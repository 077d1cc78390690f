// Stand-in for Minecraft's ServerPlayer: a player on the server, with its advancements.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
	public final MinecraftServer server;
	private final PlayerAdvancements advancements;
	public boolean spectator;
	public ServerLevel respawnLevel;
	/**
	 * Starts at 0, 64, 0 here, whereas in Minecraft a player with no set respawn point has a null
	 * position.
	 */
	public BlockPos respawnPosition = new BlockPos(0, 64, 0);

	public ServerPlayer(MinecraftServer server, ServerLevel level, UUID uuid, String name) {
		super(level, uuid, name);
		this.server = server;
		this.advancements = new PlayerAdvancements(this);
		this.respawnLevel = server.overworld();
	}

	public ServerLevel serverLevel() { return (ServerLevel) level(); }
	public PlayerAdvancements getAdvancements() { return advancements; }

	@Override
	public boolean isSpectator() {
		return spectator;
	}

	public boolean isFakePlayer() {
		return false;
	}
}
