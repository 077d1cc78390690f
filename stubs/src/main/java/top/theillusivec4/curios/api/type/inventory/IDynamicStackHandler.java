// Stand-in for Curios' IDynamicStackHandler: the item stacks in a slot type.
package top.theillusivec4.curios.api.type.inventory;

import net.neoforged.neoforge.items.ItemStackHandler;

public class IDynamicStackHandler extends ItemStackHandler {
	public IDynamicStackHandler(int size) {
		super(size);
	}
}
