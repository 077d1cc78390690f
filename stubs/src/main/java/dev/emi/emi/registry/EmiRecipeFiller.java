// Stand-in for EMI's EmiRecipeFiller: for each recipe input, the first of its stacks the player can supply; null when
// an input cannot be supplied.
package dev.emi.emi.registry;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.handler.StandardRecipeHandler;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.item.ItemStack;

public class EmiRecipeFiller {
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static List<ItemStack> getStacks(StandardRecipeHandler<?> handler, EmiRecipe recipe, AbstractContainerScreen<?> screen, int amount) {
		List<ItemStack> sources = ((StandardRecipeHandler) handler).getInputSources(screen.getMenu());
		List<ItemStack> stacks = new ArrayList<>();
		for (EmiIngredient input : recipe.getInputs()) {
			ItemStack chosen = null;
			// This stub takes a one-item copy of the first matching source, never uses a source up
			// and ignores amount; EMI's filler counts what each source has left and scales the
			// inputs by amount.
			for (EmiStack option : input.getEmiStacks())
				for (ItemStack source : sources)
					if (chosen == null && ItemStack.isSameItemSameComponents(source, option.getItemStack()))
						chosen = source.copyWithCount(1);
			if (chosen == null)
				return null;
			stacks.add(chosen);
		}
		return stacks;
	}
}
