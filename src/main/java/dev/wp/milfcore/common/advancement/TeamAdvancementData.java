/*
 * Persists, for each team UUID, the criterion names recorded against each advancement ID, as saved
 * data held in the overworld's data storage and fetched through get. load rebuilds the nested map
 * from a compound of team, then advancement, then string list, and save writes the same shape
 * back. add and both remove methods set the dirty flag only when the map really changes, so
 * unchanged data is not marked for writing.
 */
package dev.wp.milfcore.common.advancement;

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
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Cumulative per-team advancement criteria, stored in the overworld's data storage as
 * {@code milfcore_team_advancements}. Advancements are keyed by ID; criteria are
 * persisted as names.
 */
public final class TeamAdvancementData extends SavedData {
    private static final String NAME = "milfcore_team_advancements";
    /**
     * Team UUID to advancement ID to criterion names; an advancement entry whose set empties is
     * dropped, but a team entry stays until remove(team).
     */
    private final Map<UUID, Map<ResourceLocation, Set<String>>> teams = new HashMap<>();

    public static TeamAdvancementData get(MinecraftServer server) {
        // computeIfAbsent hands back the cached instance, loading it via load on first access or
        // creating an empty one when nothing is stored yet.
        return server.overworld().getDataStorage().computeIfAbsent(
                new Factory<>(TeamAdvancementData::new, TeamAdvancementData::load), NAME);
    }

    private static TeamAdvancementData load(CompoundTag tag, HolderLookup.Provider registries) {
        var data = new TeamAdvancementData();
        for (String teamKey : tag.getAllKeys()) {
            var advancements = tag.getCompound(teamKey);
            var loaded = new HashMap<ResourceLocation, Set<String>>();
            for (String advId : advancements.getAllKeys()) {
                ResourceLocation id = ResourceLocation.tryParse(advId);
                // An advancement key that does not parse as a resource location is skipped instead
                // of failing the whole load.
                if (id == null) continue;
                var criteria = new HashSet<String>();
                // Only string elements are read, so an entry stored as anything else loads as an
                // advancement with no criteria.
                for (Tag criterion : advancements.getList(advId, Tag.TAG_STRING)) {
                    criteria.add(criterion.getAsString());
                }
                loaded.put(id, criteria);
            }
            // A team key that is not a UUID string makes fromString throw, which ends the load.
            data.teams.put(UUID.fromString(teamKey), loaded);
        }
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        teams.forEach((team, advancements) -> {
            var saved = new CompoundTag();
            advancements.forEach((id, criteria) -> {
                var list = new ListTag();
                criteria.forEach(criterion -> list.add(StringTag.valueOf(criterion)));
                // Keys are written as the ID and UUID strings that load parses back.
                saved.put(id.toString(), list);
            });
            tag.put(team.toString(), saved);
        });
        return tag;
    }

    /** Returns an immutable copy of the team's criteria for one advancement. */
    public Set<String> criteria(UUID team, ResourceLocation advancement) {
        var advancements = teams.get(team);
        var criteria = advancements == null ? null : advancements.get(advancement);
        // A missing team or advancement gives an empty set; otherwise a copy is returned, so later
        // add or remove calls do not change what the caller holds.
        return criteria == null ? Set.of() : Set.copyOf(criteria);
    }

    /** @return true if this criterion was newly recorded. */
    public boolean add(UUID team, ResourceLocation advancement, String criterion) {
        // Team and advancement entries are created on demand; HashSet.add returns false for a
        // duplicate, so a repeated criterion leaves the data clean.
        boolean added = teams
                .computeIfAbsent(team, ignored -> new HashMap<>())
                .computeIfAbsent(advancement, ignored -> new HashSet<>())
                .add(criterion);
        if (added) {
            setDirty();
        }
        return added;
    }

    /** @return true if this criterion was present and removed. */
    public boolean remove(UUID team, ResourceLocation advancement, String criterion) {
        var advancements = teams.get(team);
        var criteria = advancements == null ? null : advancements.get(advancement);
        if (criteria == null || !criteria.remove(criterion)) {
            return false;
        }
        // Removing the last criterion drops the advancement entry so save writes no empty lists;
        // the team map itself is kept.
        if (criteria.isEmpty()) {
            advancements.remove(advancement);
        }
        setDirty();
        return true;
    }

    public void remove(UUID team) {
        // Dirty is set only if the team had a record.
        if (teams.remove(team) != null) {
            setDirty();
        }
    }
}
