// Stand-in for EMI's EmiRecipe: a recipe EMI shows, by its inputs.
package dev.emi.emi.api.recipe;

import dev.emi.emi.api.stack.EmiIngredient;

import java.util.List;

public interface EmiRecipe {
	List<EmiIngredient> getInputs();
}
