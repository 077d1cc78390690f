/*
 * Orders Ars Nouveau lectern stacks by where they appear in the creative search tab, breaking ties
 * by display name and optionally reversing the result. The constructor snapshots the search tab's
 * display items into two position maps. If the search tab is still empty and a player exists, it
 * rebuilds the tab contents first. compare looks up each stack's exact item-and-components
 * position, falls back to the item's first position, and ranks unlisted items after every listed
 * one.
 */
package dev.wp.milfcore.client.lectern;

import com.hollingsworth.arsnouveau.client.container.StoredItemStack;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenCustomHashMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.util.Collection;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.SessionSearchTrees;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackLinkedSet;
import net.neoforged.neoforge.client.CreativeModeTabSearchRegistry;

/**
 * Ranks lectern stacks by their position in the creative menu.
 */
public final class CreativeTabComparator implements StoredItemStack.IStoredItemStackComparator {
	/**
	 * Value returned by type(). LecternSortButton draws its own icon when its state equals this
	 * value.
	 */
	public static final int TYPE = 2;

	private final Order order;
	private boolean reversed;

	/**
	 * The order is a snapshot taken here, so tab contents rebuilt later only count once a new
	 * comparator is built.
	 */
	public CreativeTabComparator(boolean reversed) {
		this.reversed = reversed;
		this.order = Order.build();
	}

	@Override
	public int compare(StoredItemStack a, StoredItemStack b) {
		// Integer.compare is used rather than subtraction, so the MAX_VALUE given to unknown items
		// cannot overflow. Example: position 3 against an unlisted item compares 3 with MAX_VALUE,
		// and the listed stack comes first.
		int cmp = Integer.compare(order.position(a.getStack()), order.position(b.getStack()));
		if (cmp == 0) // same position, fall back to the display name
			cmp = a.getDisplayName().compareTo(b.getDisplayName());
		// The whole result is negated, tie-break included, so a reversed sort also reverses name
		// order and puts unlisted items first.
		return reversed ? -cmp : cmp;
	}

	@Override
	public boolean isReversed() {
		return reversed;
	}

	public void setReversed(boolean reversed) {
		this.reversed = reversed;
	}

	@Override
	public int type() {
		return TYPE;
	}

	/**
	 * Creative-menu positions by exact stack, falling back to the first position of
	 * the stack's item.
	 */
	private record Order(Object2IntMap<Item> itemPositions, Object2IntMap<ItemStack> stackPositions) {
		private static Order build() {
			buildTabs();
			Collection<ItemStack> creativeItems = CreativeModeTabs.searchTab().getDisplayItems();

			Object2IntMap<Item> itemPositions = new Object2IntOpenHashMap<>(creativeItems.size());
			// Items never seen in the search tab get MAX_VALUE.
			itemPositions.defaultReturnValue(Integer.MAX_VALUE);
			// Keys hash and compare by item plus data components, ignoring count, so a lookup with
			// any count matches the listed variant.
			Object2IntMap<ItemStack> stackPositions = new Object2IntOpenCustomHashMap<>(creativeItems.size(),
					ItemStackLinkedSet.TYPE_AND_TAG);
			// -1 means no exact match and makes position() fall back to the item map. Real
			// positions start at 0.
			stackPositions.defaultReturnValue(-1);

			int position = 0;
			// Empty stacks are skipped without using up a position. putIfAbsent keeps the first
			// occurrence. Example: an item whose first variant is at 0 and second at 7 maps to 0,
			// while the second variant's exact entry stays 7.
			for (ItemStack stack : creativeItems) {
				if (stack.isEmpty())
					continue;
				itemPositions.putIfAbsent(stack.getItem(), position);
				stackPositions.putIfAbsent(stack, position);
				position++;
			}
			return new Order(itemPositions, stackPositions);
		}

		/**
		 * Builds the creative tab contents and their search trees when the search tab
		 * is still empty and a player is present.
		 */
		private static void buildTabs() {
			Minecraft mc = Minecraft.getInstance();
			LocalPlayer player = mc.player;
			// The player's connection and registries are needed below, and an already populated
			// search tab needs no rebuild.
			if (player == null || !CreativeModeTabs.searchTab().getDisplayItems().isEmpty())
				return;

			RegistryAccess registries = player.level().registryAccess();
			// Operator-only entries are included only when the player can use game master blocks
			// and the operator items tab option is on.
			boolean permitted = player.canUseGameMasterBlocks()
					&& mc.options.operatorItemsTab().get();
			// When no rebuild is reported, the search trees are left untouched. If the tab is
			// still empty, build() finds no items, every stack ties at MAX_VALUE, and order falls
			// to display names.
			if (!CreativeModeTabs.tryRebuildTabContents(player.connection.enabledFeatures(), permitted, registries))
				return;

			// Index the rebuilt contents of every tab with a search bar.
			SessionSearchTrees trees = player.connection.searchTrees();
			for (CreativeModeTab tab : CreativeModeTabs.allTabs()) {
				if (!tab.hasSearchBar())
					continue;
				// copyOf turns the display-item collection into the List that both search-tree
				// updates take.
				List<ItemStack> tabItems = List.copyOf(tab.getDisplayItems());
				trees.updateCreativeTooltips(registries, tabItems,
						CreativeModeTabSearchRegistry.getNameSearchKey(tab));
				trees.updateCreativeTags(tabItems, CreativeModeTabSearchRegistry.getTagSearchKey(tab));
			}
		}

		/**
		 * Example: a stack listed exactly at 12 returns 12. A variant with other components
		 * returns its item's first position, and an unknown item returns MAX_VALUE.
		 */
		private int position(ItemStack stack) {
			int exact = stackPositions.getInt(stack);
			return exact >= 0 ? exact : itemPositions.getInt(stack.getItem());
		}
	}
}
