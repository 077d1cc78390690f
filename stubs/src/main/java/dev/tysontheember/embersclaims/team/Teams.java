// Stand-in for Embers Claims' Teams: the teams, their members and the listeners told of changes, as the mod's team
// commands change them.
package dev.tysontheember.embersclaims.team;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Teams {
	private static final List<TeamListener> LISTENERS = new ArrayList<>();
	private static final Map<UUID, Team> BY_PLAYER = new HashMap<>();

	public static void listen(TeamListener listener) {
		LISTENERS.add(listener);
	}

	public static List<TeamListener> listeners() {
		return List.copyOf(LISTENERS);
	}

	// A new game starts with no teams and no listeners.
	public static void reset() {
		LISTENERS.clear();
		BY_PLAYER.clear();
	}

	public static Team of(UUID player) {
		return BY_PLAYER.get(player);
	}

	// The team of one a player outside any team is in; it is not kept.
	public static Team solo(UUID player, String name) {
		Team team = new Team(player, name, 0xFFFFFF);
		team.members.add(player);
		return team;
	}

	public static Team create(String name, int color, UUID owner) {
		Team team = new Team(UUID.randomUUID(), name, color);
		join(owner, team);
		return team;
	}

	public static void join(UUID player, Team team) {
		Team old = BY_PLAYER.put(player, team);
		if (old != null)
			old.members.remove(player);
		team.members.add(player);
		for (TeamListener listener : listeners())
			listener.joined(player, old == null ? null : old.id(), team.id());
	}

	public static void disband(Team team) {
		Set<UUID> former = team.memberIds();
		former.forEach(BY_PLAYER::remove);
		team.members.clear();
		for (TeamListener listener : listeners())
			listener.disbanded(team.id(), former);
	}
}
