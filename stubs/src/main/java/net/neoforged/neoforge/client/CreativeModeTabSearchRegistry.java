// Stand-in for NeoForge's CreativeModeTabSearchRegistry: each searchable tab's name and tag search tree keys.
package net.neoforged.neoforge.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.multiplayer.SessionSearchTrees;
import net.minecraft.world.item.CreativeModeTab;

public class CreativeModeTabSearchRegistry {
	private static final Map<CreativeModeTab, SessionSearchTrees.Key> NAMES = new HashMap<>();
	private static final Map<CreativeModeTab, SessionSearchTrees.Key> TAGS = new HashMap<>();

	/**
	 * Makes a key for any tab on request; NeoForge only has keys for registered tabs.
	 */
	public static SessionSearchTrees.Key getNameSearchKey(CreativeModeTab tab) {
		return NAMES.computeIfAbsent(tab, t -> new SessionSearchTrees.Key());
	}

	public static SessionSearchTrees.Key getTagSearchKey(CreativeModeTab tab) {
		return TAGS.computeIfAbsent(tab, t -> new SessionSearchTrees.Key());
	}
}
