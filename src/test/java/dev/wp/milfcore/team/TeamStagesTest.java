/*
 * Checks through aStages that stages reach teammates. Permanent stages go to online members at
 * once, to offline members when they log in, and both ways when a team forms. Stages registered in
 * AStageManager.TEMPORARY_INSTANCE stay with the player who got them.
 */
package dev.wp.milfcore.team;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alessandro.astages.api.holder.AHolder;
import com.alessandro.astages.api.util.AStagesUtils;
import com.alessandro.astages.engine.AStageManager;

import java.util.Set;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/** Job 8: permanent aStages stages shared within a team, temporary ones kept by their player. */
class TeamStagesTest {
	static void add(ServerPlayer player, String... stages) {
		AStagesUtils.addStages(AHolder.player(player), Set.of(stages), false, false, false);
	}

	static Set<String> stages(ServerPlayer player) {
		return AStagesUtils.getStages(AHolder.player(player));
	}

	@Test
	void permanentStagesReachTheTeamOnlineNowAndAtLogin() {
		TeamGame game = new TeamGame();
		// Registering night as temporary keeps a's night away from b.
		AStageManager.TEMPORARY_INSTANCE.add("night");
		ServerPlayer a = game.login("a"), b = game.login("b"), c = game.login("c");
		TeamGame.team(0, a, b, c);
		game.server.getPlayerList().remove(c);
		add(a, "iron");
		add(a, "gold", "night");
		assertEquals(Set.of("iron", "gold"), stages(b));
		assertEquals(Set.of(), stages(c));
		game.login(c);
		assertEquals(Set.of("iron", "gold"), stages(c));
	}

	@Test
	void stagesGainedBeforeJoiningReachTheTeam() {
		TeamGame game = new TeamGame();
		AStageManager.TEMPORARY_INSTANCE.add("dusk");
		ServerPlayer a = game.login("a"), b = game.login("b");
		add(a, "iron");
		add(b, "gold", "dusk");
		// Forming the team shares a's iron and b's gold both ways, but b's temporary dusk stays
		// with b alone.
		TeamGame.team(0, a, b);
		assertEquals(Set.of("iron", "gold"), stages(a));
		assertEquals(Set.of("iron", "gold", "dusk"), stages(b));
	}
}
