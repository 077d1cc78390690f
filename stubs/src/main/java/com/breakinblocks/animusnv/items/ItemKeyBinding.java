// Stand-in for AnimusNV's ItemKeyBinding: the Key of Binding, a bindable key.
package com.breakinblocks.animusnv.items;

import com.breakinblocks.neovitae.common.item.IBindable;

import net.minecraft.world.item.Item;

public class ItemKeyBinding extends Item implements IBindable {
	public ItemKeyBinding() {
		super(new Item.Properties().stacksTo(1));
	}
}
