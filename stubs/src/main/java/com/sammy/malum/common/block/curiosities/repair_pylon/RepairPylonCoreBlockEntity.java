// Stand-in for Malum's RepairPylonCoreBlockEntity: the recipe for the spirit it holds, and whether a target fits it.
package com.sammy.malum.common.block.curiosities.repair_pylon;

import com.sammy.malum.common.block.storage.IMalumSpecialItemAccessPoint;
import com.sammy.malum.common.recipe.spirit_repair.SpiritRepairRecipe;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/**
 * Unlike Malum's block entity, this stub has no level; recipes come from its constructor.
 */
public class RepairPylonCoreBlockEntity {
	private final List<SpiritRepairRecipe> recipes;
	public ItemStack spirit = ItemStack.EMPTY;
	public SpiritRepairRecipe recipe;

	public RepairPylonCoreBlockEntity(List<SpiritRepairRecipe> recipes) {
		this.recipes = recipes;
	}

	public boolean isRepairTargetValid(IMalumSpecialItemAccessPoint provider) {
		return recipe != null && provider.getSuppliedItem().is(recipe.repaired());
	}

	public SpiritRepairRecipe updateRecipe() {
		recipe = recipes.stream().filter(r -> spirit.is(r.spirit())).findFirst().orElse(null);
		return recipe;
	}
}
