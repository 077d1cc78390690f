// Stand-in for Enigmatic Legacy's EnigmaticItems: its items in the item registry.
package auviotre.enigmatic.legacy.registries;

import auviotre.enigmatic.legacy.contents.item.books.LivingOde;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class EnigmaticItems {
	/**
	 * All but the Ode are plain default Items in this stub, without the mod's own item behaviour.
	 */
	public static final Item CURSED_RING = item("cursed_ring"), REDEMPTION_RING = item("redemption_ring"),
			ENIGMATIC_AMULET = item("enigmatic_amulet"), ESCAPE_SCROLL = item("escape_scroll"), BLESS_STONE = item("bless_stone"),
			CURSED_STONE = item("cursed_stone"), ODE_TO_LIVING = register("ode_to_living", new LivingOde(new Item.Properties()));

	private static Item item(String path) {
		return register(path, new Item(new Item.Properties()));
	}

	private static Item register(String path, Item item) {
		return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("enigmaticlegacy", path), item);
	}
}
