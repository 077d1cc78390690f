// Stand-in for Ars Nouveau's EmiLecternRecipeHandler: EMI's recipe transfer into the lectern, supplied from the
// player's inventory and the lectern's storage.
package com.hollingsworth.arsnouveau.client.emi;

import com.hollingsworth.arsnouveau.client.container.CraftingTerminalMenu;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.handler.EmiCraftContext;
import dev.emi.emi.api.recipe.handler.StandardRecipeHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class EmiLecternRecipeHandler implements StandardRecipeHandler<CraftingTerminalMenu> {
	@Override
	public List<ItemStack> getInputSources(CraftingTerminalMenu menu) {
		List<ItemStack> sources = new ArrayList<>(menu.inventory.items);
		menu.itemList.forEach(stored -> sources.add(stored.getStack().copyWithCount((int) Math.min(stored.getQuantity(), Integer.MAX_VALUE))));
		return sources;
	}

	// Ars' own transfer, which the mod replaces.
	@Override
	public boolean craft(EmiRecipe recipe, EmiCraftContext<CraftingTerminalMenu> context) {
		return false;
	}
}
