// Stand-in for Minecraft's CreativeModeTab: a creative menu tab whose generator lists its stacks when the tabs are built.
package net.minecraft.world.item;

import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

public class CreativeModeTab {
	private final boolean searchBar;
	final Supplier<Collection<ItemStack>> generator;
	Collection<ItemStack> displayItems = List.of();

	public CreativeModeTab(boolean searchBar, Supplier<Collection<ItemStack>> generator) {
		this.searchBar = searchBar;
		this.generator = generator;
	}

	public Collection<ItemStack> getDisplayItems() { return displayItems; }
	public boolean hasSearchBar() { return searchBar; }
}
