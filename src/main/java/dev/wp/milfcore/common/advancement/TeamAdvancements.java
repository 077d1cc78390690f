/*
 * Keeps advancement criteria in step across members of teams with at least two players. A progress
 * event from a real player is recorded in TeamAdvancementData and pushed to online teammates; on
 * login or team join, reconcile adds the player's completed criteria to the team record, then
 * awards the whole record back to that player. The static syncing flag is raised around every
 * award or revoke made here, so the progress events those cause are ignored by onProgress and
 * announcement returns null for them, preventing feedback loops and repeated announcements.
 * register wires the event-bus listeners and the team listener.
 */
package dev.wp.milfcore.common.advancement;

import dev.tysontheember.embersclaims.server.ServerTeams;
import dev.tysontheember.embersclaims.team.Team;
import dev.tysontheember.embersclaims.team.TeamListener;
import dev.tysontheember.embersclaims.team.Teams;

import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AdvancementEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/** Shares advancement criteria between the members of a team. */
public final class TeamAdvancements {
    /**
     * Smaller teams, such as a lone player, are left out of recording, sharing and announcement
     * rewriting.
     */
    private static final int MIN_SHARED_SIZE = 2;
    /**
     * Plain static flag, set only inside apply and read by onProgress and announcement.
     */
    private static boolean syncing;

    private TeamAdvancements() {}

    public static void register() {
        NeoForge.EVENT_BUS.addListener(TeamAdvancements::onProgress);
        NeoForge.EVENT_BUS.addListener(TeamAdvancements::onLogin);
        Teams.listen(new TeamListener() {
            @Override
            public void joined(UUID playerId, UUID oldTeamId, UUID newTeamId) {
                var server = ServerLifecycleHooks.getCurrentServer();
                // A player who is offline when the change happens is skipped here and reconciled
                // by onLogin instead.
                var player = server == null ? null : server.getPlayerList().getPlayer(playerId);
                if (player != null) reconcile(player);
            }

            @Override
            public void disbanded(UUID teamId, Set<UUID> formerMembers) {
                var server = ServerLifecycleHooks.getCurrentServer();
                // Disbanding drops the whole stored record for that team ID.
                if (server != null) TeamAdvancementData.get(server).remove(teamId);
            }
        });
    }

    /**
     * Replaces the player in an advancement announcement with the team name, whose hover lists the members.
     * Returns null while progress is being synced, so copied progress is not announced.
     */
    public static Component announcement(ServerPlayer player, Component original) {
        if (syncing) return null;
        if (player.isFakePlayer()) return original;
        var team = ServerTeams.teamOf(player);
        // The original is kept unless the message is translatable with at least two arguments,
        // taken as player then advancement.
        if (team.size() < MIN_SHARED_SIZE
                || !(original.getContents() instanceof TranslatableContents contents)
                || contents.getArgs().length < 2) return original;
        // Argument 0 becomes the team name and argument 1 is kept; for args [player, advancement]
        // the result is [team, advancement], and any further args are dropped.
        return Component.translatable(contents.getKey(), teamName(player.server, team), contents.getArgs()[1]);
    }

    private static Component teamName(MinecraftServer server, Team team) {
        var names = new ArrayList<String>();
        team.memberIds().forEach(id -> {
            var name = ServerTeams.playerName(server, id);
            // A member whose name cannot be resolved is listed by UUID string.
            names.add(name == null ? id.toString() : name);
        });
        names.sort(String.CASE_INSENSITIVE_ORDER);
        var members = Component.translatable("message.milfcore.team_advancement.members");
        names.forEach(name -> members.append("\n").append(Component.literal(name)));
        // Masking clears the alpha byte, so a color of 0xFF55AAFF is used as 0x55AAFF.
        return Component.literal(team.name()).withStyle(Style.EMPTY
                .withColor(team.color() & 0x00FFFFFF)
                .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, members)));
    }

    private static void onProgress(AdvancementEvent.AdvancementProgressEvent event) {
        // The syncing check ignores progress caused by apply, so copied criteria are not recorded
        // and pushed again.
        if (syncing || !(event.getEntity() instanceof ServerPlayer source) || source.isFakePlayer()) return;
        var team = ServerTeams.teamOf(source);
        if (team.size() < MIN_SHARED_SIZE) return;

        var achievement = event.getAdvancement();
        String criterion = event.getCriterionName();
        var data = TeamAdvancementData.get(source.server);
        boolean grant = event.getProgressType() == AdvancementEvent.AdvancementProgressEvent.ProgressType.GRANT;
        // A revocation is shared too: it leaves the team record and is revoked from online
        // teammates.
        if (grant) data.add(team.id(), achievement.id(), criterion);
        else data.remove(team.id(), achievement.id(), criterion);

        // The source already has the change, so pushToOnline skips it.
        pushToOnline(source, team, achievement, criterion, grant);
    }

    private static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player && !player.isFakePlayer()) reconcile(player);
    }

    private static void reconcile(ServerPlayer player) {
        var team = ServerTeams.teamOf(player);
        if (team.size() < MIN_SHARED_SIZE) return;
        var data = TeamAdvancementData.get(player.server);
        var own = player.getAdvancements();

        for (var advancement : player.server.getAdvancements().getAllAdvancements()) {
            // getOrStartProgress yields progress even for advancements the player never touched,
            // so every advancement is checked.
            AdvancementProgress progress = own.getOrStartProgress(advancement);
            for (String criterion : progress.getCompletedCriteria()) {
                // Only criteria newly added to the team record go to teammates, so repeated logins
                // do not re-push known criteria.
                if (data.add(team.id(), advancement.id(), criterion)) {
                    pushToOnline(player, team, advancement, criterion, true);
                }
            }
            // Runs after the loop above, so the player is also awarded whatever that loop just
            // recorded.
            for (String criterion : data.criteria(team.id(), advancement.id())) {
                apply(player, advancement, criterion, true);
            }
        }
    }

    private static void pushToOnline(
            ServerPlayer source, Team team, AdvancementHolder advancement, String criterion, boolean grant
    ) {
        for (UUID id : team.memberIds()) {
            // The source and offline members give null and are skipped; offline members catch up
            // through reconcile on login.
            var member = id.equals(source.getUUID()) ? null : source.server.getPlayerList().getPlayer(id);
            if (member != null) apply(member, advancement, criterion, grant);
        }
    }

    private static void apply(ServerPlayer player, AdvancementHolder advancement, String criterion, boolean grant) {
        // The previous value is restored rather than false, so a nested apply keeps the flag
        // raised until the outer one ends, and finally restores it even if award or revoke throws.
        boolean previous = syncing;
        syncing = true;
        try {
            var advancements = player.getAdvancements();
            if (grant) advancements.award(advancement, criterion);
            else advancements.revoke(advancement, criterion);
        } finally {
            syncing = previous;
        }
    }
}
