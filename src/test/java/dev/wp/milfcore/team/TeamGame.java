/*
 * Builds the shared setup for the team tests. It starts the host with all mods, makes a server
 * over one files map that outlives each server, and registers ADV on that server. It offers
 * helpers to log players in, form a team and read a player's completed criteria for ADV. newServer
 * replaces the server but keeps files, so what saveAll wrote is read back by the next server.
 */
package dev.wp.milfcore.team;

import dev.tysontheember.embersclaims.team.Team;
import dev.tysontheember.embersclaims.team.Teams;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementType;
import net.minecraft.advancements.DisplayInfo;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;

import stubs.host.Agent;
import stubs.host.Host;

/** The mod started with every mod loaded, and a server with one announced advancement of criteria a and b. */
final class TeamGame {
	/**
	 * The advancement completes once both criteria a and b are awarded, which is when the tests
	 * expect it to be announced.
	 */
	static final AdvancementHolder ADV = new AdvancementHolder(ResourceLocation.parse("milfcore:test"),
			new Advancement(Optional.of(new DisplayInfo(Component.literal("Test"), AdvancementType.TASK, true)), Set.of("a", "b")));
	final Map<String, CompoundTag> files = new HashMap<>();
	MinecraftServer server;

	TeamGame() {
		Host.start(Dist.DEDICATED_SERVER, Agent.ALL_MODS);
		newServer();
	}

	void newServer() {
		server = new MinecraftServer(files);
		server.getAdvancements().add(ADV);
	}

	ServerPlayer login(String name) {
		return login(new ServerPlayer(server, server.overworld(), UUID.randomUUID(), name));
	}

	ServerPlayer login(UUID id) {
		// Logs in a new player object with an existing UUID, as a player returning after
		// newServer; the tests never check the name.
		return login(new ServerPlayer(server, server.overworld(), id, "again"));
	}

	ServerPlayer login(ServerPlayer player) {
		server.getPlayerList().placeNewPlayer(player);
		return player;
	}

	/**
	 * The owner creates a team named Red with the given colour, then each other player joins in
	 * order.
	 */
	static Team team(int color, ServerPlayer owner, ServerPlayer... members) {
		Team team = Teams.create("Red", color, owner.getUUID());
		for (ServerPlayer member : members)
			Teams.join(member.getUUID(), team);
		return team;
	}

	/**
	 * The criteria are copied into a HashSet so that tests can compare them with Set.of in any
	 * order.
	 */
	static Set<String> criteria(ServerPlayer player) {
		Set<String> done = new HashSet<>();
		player.getAdvancements().getOrStartProgress(ADV).getCompletedCriteria().forEach(done::add);
		return done;
	}
}
