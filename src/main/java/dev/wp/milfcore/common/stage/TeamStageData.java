/*
 * Stores a set of stage names for each team UUID in the world's saved data. The `get` method
 * either loads it from NBT or creates it empty. On disk, each top-level key is a team UUID whose
 * value is a list of string tags; `load` reads that shape and `save` writes it back. `add` and
 * `remove` call setDirty only when the map actually changes, so unchanged data is not flagged for
 * saving.
 */
package dev.wp.milfcore.common.stage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/** Server-saved set of shared stages per team, kept while members are offline. */
public final class TeamStageData extends SavedData {

    private static final String NAME = "milfcore_team_stages";
    private final Map<UUID, Set<String>> teams = new HashMap<>();

    public static TeamStageData get(MinecraftServer server) {
        // Always read from the overworld's storage, so every caller gets the same instance;
        // computeIfAbsent loads it under NAME or builds an empty one.
        return server.overworld().getDataStorage()
                .computeIfAbsent(new Factory<>(TeamStageData::new, TeamStageData::load), NAME);
    }

    private static TeamStageData load(CompoundTag tag, HolderLookup.Provider lookup) {
        TeamStageData data = new TeamStageData();
        for (String keyText : tag.getAllKeys()) {
            Set<String> stages = new HashSet<>();
            ListTag list = tag.getList(keyText, Tag.TAG_STRING);
            for (Tag item : list) stages.add(item.getAsString());
            // A key that is not a UUID string makes UUID.fromString throw.
            data.teams.put(UUID.fromString(keyText), stages);
        }
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider lookup) {
        teams.forEach((team, stages) -> {
            ListTag list = new ListTag();
            stages.forEach(stage -> list.add(StringTag.valueOf(stage)));
            tag.put(team.toString(), list);
        });
        return tag;
    }

    public Set<String> stages(UUID team) {
        Set<String> stages = teams.get(team);
        // An unknown team yields an empty immutable set; otherwise an unmodifiable copy is
        // returned, so later adds do not show through it.
        return stages == null ? Set.of() : Set.copyOf(stages);
    }

    public boolean add(UUID team, String stage) {
        // The team's set is created on its first stage; adding the same stage twice marks the data
        // dirty only once.
        boolean changed = teams.computeIfAbsent(team, ignored -> new HashSet<>()).add(stage);
        if (changed) setDirty();
        return changed;
    }

    public void remove(UUID team) {
        // Drops the team's whole entry, and setDirty runs only if the team was present.
        if (teams.remove(team) != null) setDirty();
    }
}
