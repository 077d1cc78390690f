// Stand-in for Embers Claims' TeamListener: told when a player changes team and when a team disbands.
package dev.tysontheember.embersclaims.team;

import java.util.Set;
import java.util.UUID;

public interface TeamListener {
	default void joined(UUID playerId, UUID oldTeamId, UUID newTeamId) {}

	default void disbanded(UUID teamId, Set<UUID> formerMembers) {}
}
