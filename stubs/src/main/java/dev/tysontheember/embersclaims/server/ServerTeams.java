// Stand-in for Embers Claims' ServerTeams: a player's team (a team of one outside any team) and member names.
package dev.tysontheember.embersclaims.server;

import java.util.UUID;

import dev.tysontheember.embersclaims.team.Team;
import dev.tysontheember.embersclaims.team.Teams;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ServerTeams {
	public static Team teamOf(ServerPlayer player) {
		Team team = Teams.of(player.getUUID());
		return team != null ? team : Teams.solo(player.getUUID(), player.getName().getString());
	}

	public static String playerName(MinecraftServer server, UUID id) {
		ServerPlayer player = server.getPlayerList().getPlayer(id);
		return player == null ? null : player.getName().getString();
	}
}
