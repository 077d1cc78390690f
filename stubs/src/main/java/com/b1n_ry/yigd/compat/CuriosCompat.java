// Stand-in for YIGD's CuriosCompat: YIGD blocks unequipping the curios its grave takes.
package com.b1n_ry.yigd.compat;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;

public class CuriosCompat {
	public static class CuriosCompatComponent {
		public boolean blockUnequip(ItemStack stack, String slotId, int slotIndex, ServerPlayer player, boolean cosmetic) {
			return !cosmetic && CuriosApi.getCuriosInventory(player).flatMap(h -> h.getStacksHandler(slotId))
					.map(slots -> slots.getStacks().getStackInSlot(slotIndex) == stack).orElse(false);
		}
	}
}
