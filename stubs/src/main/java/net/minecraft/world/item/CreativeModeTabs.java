// Stand-in for Minecraft's CreativeModeTabs: the registered tabs and the search tab holding all their stacks, rebuilt
// when the features, the permission or the registries change.
package net.minecraft.world.item;

import it.unimi.dsi.fastutil.objects.ObjectLinkedOpenCustomHashSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.flag.FeatureFlagSet;

public class CreativeModeTabs {
	private static final CreativeModeTab SEARCH = new CreativeModeTab(true, () -> {
		Set<ItemStack> all = new ObjectLinkedOpenCustomHashSet<>(ItemStackLinkedSet.TYPE_AND_TAG);
		CreativeModeTabs.TABS.stream().filter(tab -> tab != CreativeModeTabs.SEARCH).forEach(tab -> all.addAll(tab.displayItems));
		return all;
	});
	private static final List<CreativeModeTab> TABS = new ArrayList<>(List.of(SEARCH));
	private static List<Object> builtFor;

	/**
	 * Inserts before the search tab so it stays last and is rebuilt after the tabs it gathers
	 * from; Minecraft's tabs come from a registry instead.
	 */
	public static void register(CreativeModeTab tab) {
		TABS.add(TABS.size() - 1, tab);
	}

	public static List<CreativeModeTab> allTabs() { return TABS; }
	public static CreativeModeTab searchTab() { return SEARCH; }

	public static boolean tryRebuildTabContents(FeatureFlagSet features, boolean hasPermissions, HolderLookup.Provider registries) {
		List<Object> key = Arrays.asList(features, hasPermissions, registries);
		if (key.equals(builtFor))
			return false;
		builtFor = key;
		for (CreativeModeTab tab : TABS)
			tab.displayItems = tab.generator.get();
		return true;
	}
}
