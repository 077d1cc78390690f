// Stand-in for GAG's TemporalPouchItem: a pouch storing grains of time sand on its stack, spent when used on a block
// while sneaking.
package ky.someone.mods.gag.item;

import ky.someone.mods.gag.config.GAGConfig;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;

public class TemporalPouchItem extends Item {
	public static final DataComponentType<Integer> GRAINS = new DataComponentType<>("gag:grains");
	public static final TemporalPouchItem TEMPORAL_POUCH = Registry.register(BuiltInRegistries.ITEM,
			ResourceLocation.fromNamespaceAndPath("gag", "temporal_pouch"), new TemporalPouchItem(new Properties()));

	public TemporalPouchItem(Properties properties) {
		super(properties);
	}

	public static int getStoredGrains(ItemStack stack) {
		Integer grains = stack.get(GRAINS);
		return grains == null ? 0 : grains;
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		if (context.getPlayer() == null || !context.getPlayer().isShiftKeyDown())
			return InteractionResult.PASS;
		int left = getStoredGrains(context.getItemInHand()) - GAGConfig.temporalPouch.grainsUsed();
		if (left < 0)
			return InteractionResult.FAIL;
		// Only the grains are spent here; GAG's pouch also speeds up the block it is used on,
		// which this stub does not do.
		context.getItemInHand().set(GRAINS, left);
		return InteractionResult.SUCCESS;
	}
}
