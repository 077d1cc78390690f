// Stand-in for Malum's SpiritRepairRecipe: the spirit that repairs an item.
package com.sammy.malum.common.recipe.spirit_repair;

import net.minecraft.world.item.Item;

public record SpiritRepairRecipe(Item spirit, Item repaired) {}
