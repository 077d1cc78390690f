// Stand-in for Enigmatic Legacy's SoulArchive: a player's respawn dimension and position.
package auviotre.enigmatic.legacy.handlers;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class SoulArchive {
	public static DimensionalPosition getRespawnPos(ServerPlayer player) {
		BlockPos pos = player.respawnPosition;
		return new DimensionalPosition(player.respawnLevel, pos.getX(), pos.getY(), pos.getZ());
	}

	public record DimensionalPosition(ServerLevel getWorld, double getPosX, double getPosY, double getPosZ) {
	}
}
