// Stand-in for Minecraft's EnchantmentHelper: enchantment levels kept on a stack as its ENCHANTMENTS component.
package net.minecraft.world.item.enchantment;

import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
	public static final DataComponentType<Map<Holder<Enchantment>, Integer>> ENCHANTMENTS = new DataComponentType<>("minecraft:enchantments");

	public static int getTagEnchantmentLevel(Holder<Enchantment> enchantment, ItemStack stack) {
		return stack.get(ENCHANTMENTS) == null ? 0 : stack.get(ENCHANTMENTS).getOrDefault(enchantment, 0);
	}
}
