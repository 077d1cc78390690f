// Stand-in for Minecraft's SessionSearchTrees: the creative search indexes, kept as the stacks each was built from.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;

public class SessionSearchTrees {
	public final Map<Key, List<ItemStack>> trees = new HashMap<>();

	public void updateCreativeTooltips(HolderLookup.Provider registries, List<ItemStack> stacks, Key key) {
		trees.put(key, stacks);
	}

	public void updateCreativeTags(List<ItemStack> stacks, Key key) {
		trees.put(key, stacks);
	}

	public static class Key {
	}
}
