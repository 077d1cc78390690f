// Stand-in for Ars Nouveau's CraftingTerminalMenu: the storage lectern's menu with its crafting grid.
package com.hollingsworth.arsnouveau.client.container;

import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class CraftingTerminalMenu extends AbstractContainerMenu {
	private int resultSlot;

	public CraftingTerminalMenu(int containerId) {
		super(containerId);
	}

	@Override
	public boolean stillValid(Player player) {
		return true;
	}

	public int getResultSlotIndex() {
		return resultSlot;
	}

	public void onTransferHandler(List<List<ItemStack>> inputs) {
	}

	public static class SlotCrafting extends Slot {
		public SlotCrafting(int x, int y) {
			super(x, y);
		}
	}
}
