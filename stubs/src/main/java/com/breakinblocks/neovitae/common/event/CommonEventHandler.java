// Stand-in for Neovitae's CommonEventHandler: using an unbound bindable item binds it to the player.
package com.breakinblocks.neovitae.common.event;

import com.breakinblocks.neovitae.common.datacomponent.Binding;
import com.breakinblocks.neovitae.common.item.IBindable;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class CommonEventHandler {
	public static void onInteract(Player player, InteractionHand hand) {
		ItemStack held = player.getItemInHand(hand);
		if (held.getItem() instanceof IBindable bindable && bindable.getBinding(held) == null)
			held.set(IBindable.BINDING, new Binding(player.getUUID()));
	}
}
