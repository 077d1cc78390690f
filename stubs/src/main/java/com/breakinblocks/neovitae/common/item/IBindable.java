// Stand-in for Neovitae's IBindable: an item bound to a player, its Binding kept on the stack.
package com.breakinblocks.neovitae.common.item;

import com.breakinblocks.neovitae.common.datacomponent.Binding;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface IBindable {
	DataComponentType<Binding> BINDING = new DataComponentType<>("neovitae:binding");

	default void bind(Player player, ItemStack stack) {
		stack.set(BINDING, new Binding(player.getUUID()));
	}

	default Binding getBinding(ItemStack stack) {
		return stack.get(BINDING);
	}
}
