// Stand-in for Minecraft's SessionSearchTrees: the creative search indexes; nothing here searches them, so none is kept.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;

public class SessionSearchTrees {
	public void updateCreativeTooltips(HolderLookup.Provider registries, List<ItemStack> stacks, Key key) {
	}

	public void updateCreativeTags(List<ItemStack> stacks, Key key) {
	}

	public static class Key {
	}
}
