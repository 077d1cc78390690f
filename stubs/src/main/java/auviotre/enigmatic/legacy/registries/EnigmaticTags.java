// Stand-in for Enigmatic Legacy's EnigmaticTags: its item tags.
package auviotre.enigmatic.legacy.registries;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public class EnigmaticTags {
	public static class Items {
		public static final TagKey<Item> AMULETS = TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("enigmaticlegacy", "amulets"));
	}
}
