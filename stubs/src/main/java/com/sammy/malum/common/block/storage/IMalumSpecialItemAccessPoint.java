// Stand-in for Malum's IMalumSpecialItemAccessPoint: a block offering an item, such as a pedestal.
package com.sammy.malum.common.block.storage;

import net.minecraft.world.item.ItemStack;

public interface IMalumSpecialItemAccessPoint {
	ItemStack getSuppliedItem();
}
