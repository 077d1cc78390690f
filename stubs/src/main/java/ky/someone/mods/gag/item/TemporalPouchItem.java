// Stand-in for GAG's TemporalPouchItem: a pouch storing grains of time sand on its stack.
package ky.someone.mods.gag.item;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class TemporalPouchItem extends Item {
	public static final DataComponentType<Integer> GRAINS = new DataComponentType<>("gag:grains");

	public TemporalPouchItem(Properties properties) {
		super(properties);
	}

	public static int getStoredGrains(ItemStack stack) {
		Integer grains = stack.get(GRAINS);
		return grains == null ? 0 : grains;
	}
}
