// Stand-in for Embers Claims' Team: id, name, colour and members.
package dev.tysontheember.embersclaims.team;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class Team {
	private final UUID id;
	private final String name;
	private final int color;
	final Set<UUID> members = new LinkedHashSet<>();

	public Team(UUID id, String name, int color) {
		this.id = id;
		this.name = name;
		this.color = color;
	}

	public UUID id() { return id; }
	public String name() { return name; }
	public int color() { return color; }
	public int size() { return members.size(); }
	public Set<UUID> memberIds() { return Set.copyOf(members); }
}
