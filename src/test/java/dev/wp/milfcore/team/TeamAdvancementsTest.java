/*
 * Checks that advancement criteria flow between teammates, using TeamGame's one advancement. They
 * reach online members at once and offline members when they log in. They merge both ways when a
 * player joins, follow a revoke, and survive a new server that reads the same saved files. A
 * completed advancement is announced once, under the team's name.
 */
package dev.wp.milfcore.team;

import static dev.wp.milfcore.team.TeamGame.ADV;
import static dev.wp.milfcore.team.TeamGame.criteria;
import static dev.wp.milfcore.team.TeamGame.team;
import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.tysontheember.embersclaims.team.Team;
import dev.tysontheember.embersclaims.team.Teams;
import dev.wp.milfcore.common.advancement.TeamAdvancementData;

import java.util.List;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/** Jobs 6 and 7: advancement criteria shared within a team, and the team named in the announcement. */
class TeamAdvancementsTest {
	@Test
	void criterionReachesOnlineTeammateNowAndOfflineOneAtLogin() {
		TeamGame game = new TeamGame();
		ServerPlayer a = game.login("a"), b = game.login("b"), c = game.login("c");
		team(0, a, b, c);
		// c stays in the team but goes offline, so only b can get the criterion at once.
		game.server.getPlayerList().remove(c);
		a.getAdvancements().award(ADV, "a");
		assertEquals(Set.of("a"), criteria(b));
		assertEquals(Set.of(), criteria(c));
		game.login(c);
		assertEquals(Set.of("a"), criteria(c));
	}

	@Test
	void soloSharesNothingJoinMergesBothWaysAndRevokeReachesOnlineMembers() {
		TeamGame game = new TeamGame();
		ServerPlayer a = game.login("a"), b = game.login("b"), c = game.login("c");
		Team team = team(0, a, b);
		a.getAdvancements().award(ADV, "a");
		// c is not yet in a team, so its criterion b stays its own.
		c.getAdvancements().award(ADV, "b");
		assertEquals(Set.of("a"), criteria(b));
		// Joining merges both ways: the team's a reaches c, and c's b reaches a and b.
		Teams.join(c.getUUID(), team);
		for (ServerPlayer member : List.of(a, b, c))
			assertEquals(Set.of("a", "b"), criteria(member));
		// A revoke by any member removes the criterion from every online member.
		b.getAdvancements().revoke(ADV, "a");
		assertEquals(Set.of("b"), criteria(a));
		assertEquals(Set.of("b"), criteria(c));
	}

	@Test
	void recordSurvivesANewServerAndDisbandingDropsIt() {
		TeamGame game = new TeamGame();
		ServerPlayer a = game.login("a"), b = game.login("b");
		Team team = team(0, a, b);
		a.getAdvancements().award(ADV, "a");
		// saveAll writes into the files map that newServer passes on, and b then logs in again by
		// UUID on the new server.
		game.server.saveAll();
		game.newServer();
		assertEquals(Set.of("a"), criteria(game.login(b.getUUID())));
		// After disbanding, no criteria remain stored under the team's id.
		Teams.disband(team);
		assertEquals(Set.of(), TeamAdvancementData.get(game.server).criteria(team.id(), ADV.id()));
	}

	@Test
	void announcementNamesTheTeamWithItsMembersAndCopiesAreSilent() {
		TeamGame game = new TeamGame();
		ServerPlayer bob = game.login("bob"), carol = game.login("Carol"), dave = game.login("dave");
		// 0x12FF5555 is passed as the team colour; the announced style later carries 0xFF5555,
		// which is only the low 24 bits.
		team(0x12FF5555, bob, carol);
		bob.getAdvancements().award(ADV, "a");
		bob.getAdvancements().award(ADV, "b");
		dave.getAdvancements().award(ADV, "a");
		dave.getAdvancements().award(ADV, "b");
		// Bob's second criterion completes the advancement, and it is announced once, with the
		// team name Red in place of his; Carol's copy makes no broadcast, while dave, who has no
		// team, is announced under his own name.
		List<Component> broadcast = game.server.getPlayerList().broadcast;
		assertEquals(List.of("chat.type.advancement.task[Red, Test]", "chat.type.advancement.task[dave, Test]"),
				broadcast.stream().map(Component::getString).toList());
		assertEquals(Set.of("a", "b"), criteria(carol));
		Component team = (Component) ((TranslatableContents) broadcast.get(0).getContents()).getArgs()[0];
		assertEquals(0xFF5555, team.getStyle().getColor());
		// The hover text puts its heading key first, then the team's members one per line, in the
		// order they were added.
		assertEquals("message.milfcore.team_advancement.members\nbob\nCarol",
				team.getStyle().getHoverEvent().getValue(HoverEvent.Action.SHOW_TEXT).getString());
		// A player with no team gets a plain name, with no colour and no hover.
		assertEquals(Style.EMPTY, ((Component) ((TranslatableContents) broadcast.get(1).getContents()).getArgs()[0]).getStyle());
	}
}
