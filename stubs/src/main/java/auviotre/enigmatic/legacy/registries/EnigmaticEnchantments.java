// Stand-in for Enigmatic Legacy's EnigmaticEnchantments: the eternal binding curse's key.
package auviotre.enigmatic.legacy.registries;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;

public class EnigmaticEnchantments {
	public static final ResourceKey<Enchantment> ETERNAL_BINDING_CURSE = ResourceKey.create(Registries.ENCHANTMENT,
			ResourceLocation.fromNamespaceAndPath("enigmaticlegacy", "eternal_binding"));
}
