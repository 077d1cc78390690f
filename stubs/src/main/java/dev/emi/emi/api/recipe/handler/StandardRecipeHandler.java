// Stand-in for EMI's StandardRecipeHandler: moves a recipe's inputs into a menu, from the stacks the player can supply.
package dev.emi.emi.api.recipe.handler;

import dev.emi.emi.api.recipe.EmiRecipe;

import java.util.List;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public interface StandardRecipeHandler<T extends AbstractContainerMenu> {
	List<ItemStack> getInputSources(T handler);

	/**
	 * Abstract in this stub; EMI's craft is a default method that fills the recipe from
	 * getInputSources through EmiRecipeFiller.
	 */
	boolean craft(EmiRecipe recipe, EmiCraftContext<T> context);
}
