// Stand-in for Enigmatic Legacy's CursedRing: its death handling notes possessions and keeps bound items.
package auviotre.enigmatic.legacy.contents.item.rings;

import auviotre.enigmatic.legacy.registries.EnigmaticEnchantments;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public class CursedRing {
	public static final Multimap<Player, ItemLike> POSSESSIONS = ArrayListMultimap.create();

	public static class Events {
		@SubscribeEvent
		public static void onConfirmedDeath(LivingDeathEvent event) {
			if (!(event.getEntity() instanceof Player player))
				return;
			var binding = player.registryAccess().holderOrThrow(EnigmaticEnchantments.ETERNAL_BINDING_CURSE);
			POSSESSIONS.removeAll(player);
			List<ItemStack> slots = player.getInventory().items;
			for (int i = 0; i < slots.size(); i++)
				if (!slots.get(i).isEmpty()) {
					POSSESSIONS.put(player, slots.get(i).getItem());
					if (EnchantmentHelper.getTagEnchantmentLevel(binding, slots.get(i)) > 0)
						slots.set(i, ItemStack.EMPTY);
				}
		}
	}
}
