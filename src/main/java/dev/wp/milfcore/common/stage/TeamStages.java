/*
 * Mirrors permanent aStages stages across members of Embers Claims teams that have two or more
 * members. Stage-added events go to `share`, which saves the permanent stages for the team and
 * grants any missing ones to the other online members. Logins and team joins run `reconcile`,
 * which merges every member's permanent stages into the saved team set, then brings the joining
 * player and the other online members up to it. A static flag blocks the stage-added events fired
 * by these grants from being shared again. Disbanding a team discards its saved stages.
 */
package dev.wp.milfcore.common.stage;

import com.alessandro.astages.api.event.player.AllStagesAddedPlayerEvent;
import com.alessandro.astages.api.event.player.StageAddedPlayerEvent;
import com.alessandro.astages.api.holder.AHolder;
import com.alessandro.astages.api.util.APlayerUtils;
import com.alessandro.astages.api.util.AStagesUtils;
import com.alessandro.astages.engine.AStageManager;

import dev.tysontheember.embersclaims.server.ServerTeams;
import dev.tysontheember.embersclaims.team.Team;
import dev.tysontheember.embersclaims.team.TeamListener;
import dev.tysontheember.embersclaims.team.Teams;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/** Keeps aStages permanent unlocks identical across Embers Claims teams. */
public final class TeamStages {

    /** Sharing applies only to teams with more than one member. */
    private static final int MIN_SHARED_SIZE = 2;

    /**
     * True while apply is granting stages; share returns at once while it is set, so stages
     * granted here are not re-shared.
     */
    private static boolean syncing;

    private TeamStages() {}

    public static void register() {
        NeoForge.EVENT_BUS.addListener(TeamStages::onStageAdded);
        NeoForge.EVENT_BUS.addListener(TeamStages::onStagesAdded);
        NeoForge.EVENT_BUS.addListener(TeamStages::onLogin);
        // The callbacks give only UUIDs, so the player is looked up on the current server; a
        // player who is not online is skipped and reconciled at their next login.
        Teams.listen(new TeamListener() {
            public void joined(UUID player, UUID oldTeam, UUID newTeam) {
                MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
                ServerPlayer moved = server == null ? null : server.getPlayerList().getPlayer(player);
                if (moved != null) reconcile(moved);
            }

            public void disbanded(UUID team, Set<UUID> formerMembers) {
                MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
                // Only the saved team set is dropped; former members keep the stages already
                // granted to them.
                if (server != null) TeamStageData.get(server).remove(team);
            }
        });
    }

    private static void onStageAdded(StageAddedPlayerEvent event) {
        share(event.getPlayer(), Set.of(event.getStage()));
    }

    private static void onStagesAdded(AllStagesAddedPlayerEvent event) {
        share(event.getPlayer(), event.getStages());
    }

    private static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player && APlayerUtils.isRealPlayer(player)) {
            reconcile(player);
        }
    }

    private static void share(Player source, Set<String> requested) {
        // Ignores non-server players and anyone aStages does not report as a real player.
        if (syncing || !(source instanceof ServerPlayer player) || !APlayerUtils.isRealPlayer(player)) return;
        Team team = ServerTeams.teamOf(player);
        if (team.size() < MIN_SHARED_SIZE) return; // solo players keep their own stages
        // Temporary stages are filtered out before saving, so only permanent unlocks persist for
        // the team.
        Set<String> permanent = permanent(requested);
        TeamStageData data = TeamStageData.get(player.server);
        permanent.forEach(stage -> data.add(team.id(), stage));
        // Members who are offline get these stages later, when reconcile runs at their login.
        pushToOnline(player, team, permanent);
    }

    private static void reconcile(ServerPlayer player) {
        Team team = ServerTeams.teamOf(player);
        if (team.size() < MIN_SHARED_SIZE) return; // solo players keep their own stages
        TeamStageData data = TeamStageData.get(player.server);
        // Reads every member's stages, offline ones included, and merges the permanent ones in;
        // data.add never removes, so the saved set only grows until the team disbands.
        for (UUID member : team.memberIds()) {
            for (String stage : permanent(AStagesUtils.getStages(AHolder.player(member)))) {
                data.add(team.id(), stage);
            }
        }
        // Example: saved {a, b, c} and the player holding {a} gives missing {b, c}, which apply
        // grants.
        Set<String> missing = new HashSet<>(data.stages(team.id()));
        missing.removeAll(AStagesUtils.getStages(AHolder.player(player)));
        apply(player, missing);
        // Pushes the full saved set, not only this player's additions, so online members who were
        // behind also catch up.
        pushToOnline(player, team, data.stages(team.id()));
    }

    private static void pushToOnline(ServerPlayer source, Team team, Set<String> permanentStages) {
        for (UUID member : team.memberIds()) {
            // The source is mapped to null so it is skipped, and getPlayer returns null for
            // members who are offline.
            ServerPlayer other = member.equals(source.getUUID()) ? null : source.server.getPlayerList().getPlayer(member);
            if (other == null) continue;
            Set<String> missing = new HashSet<>(permanentStages);
            missing.removeAll(AStagesUtils.getStages(AHolder.player(other)));
            apply(other, missing);
        }
    }

    private static void apply(ServerPlayer player, Set<String> stages) {
        if (stages.isEmpty()) return;
        // Restoring the previous value in finally keeps the guard correct if addStages throws or
        // apply runs while already syncing.
        boolean previous = syncing;
        syncing = true;
        try {
            AStagesUtils.addStages(AHolder.player(player), stages, false, false, false);
        } finally {
            syncing = previous;
        }
    }

    /**
     * Copies the requested set and removes each stage the temporary-stage manager returns for it,
     * leaving the argument unchanged; for example, {mine, trial} with trial temporary yields
     * {mine}.
     */
    private static Set<String> permanent(Set<String> requested) {
        Set<String> filtered = new HashSet<>(requested);
        AStageManager.TEMPORARY_INSTANCE.getStages(requested).forEach(stage -> filtered.remove(stage.getStage()));
        return filtered;
    }
}
