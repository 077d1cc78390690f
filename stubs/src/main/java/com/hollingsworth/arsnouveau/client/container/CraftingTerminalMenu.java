// Stand-in for Ars Nouveau's CraftingTerminalMenu: the storage lectern's menu: its storage, the storage slots the screen
// draws, a crafting grid refilled from storage and its result, and the sort settings the lectern keeps.
package com.hollingsworth.arsnouveau.client.container;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class CraftingTerminalMenu extends AbstractContainerMenu {
	// Recipes by the grid's items in slot order, empty slots left out.
	public static final Map<List<Item>, ItemStack> RECIPES = new HashMap<>();
	public final Inventory inventory;
	public final List<StoredItemStack> itemList = new ArrayList<>();
	public SortSettings sortSettings;
	protected List<SlotStorage> storageSlotList = new ArrayList<>();
	private final int resultSlot;
	private final BlockPos pos;

	public CraftingTerminalMenu(int containerId, Inventory inventory, BlockPos pos) {
		super(containerId);
		this.inventory = inventory;
		this.pos = pos;
		for (int i = 0; i < 9; i++)
			addSlot(new SlotCrafting(26 + i % 3 * 18, 150 + i / 3 * 18));
		resultSlot = addSlot(new Slot(120, 168) {
			// As vanilla's result container: the whole result is taken, never split.
			@Override
			public ItemStack remove(int amount) {
				ItemStack result = getItem();
				set(ItemStack.EMPTY);
				return result;
			}

			@Override
			public void onTake(Player player, ItemStack taken) {
				for (int i = 0; i < 9; i++) {
					ItemStack input = getSlot(i).getItem();
					if (input.getCount() == 1)
						getSlot(i).set(take(input));
					else if (!input.isEmpty())
						input.shrink(1);
				}
				slotsChanged();
			}
		}).index;
		init();
	}

	protected void init() {
		storageSlotList.clear();
		for (int y = 0; y < 7; y++)
			for (int x = 0; x < 9; x++)
				storageSlotList.add(new SlotStorage(13 + x * 18, 21 + y * 18, y < 3));
	}

	@Override
	public boolean stillValid(Player player) {
		return player.canInteractWithBlock(pos, 4.0D);
	}

	public int getResultSlotIndex() {
		return resultSlot;
	}

	public void onTransferHandler(List<List<ItemStack>> inputs) {
		for (int i = 0; i < 9; i++) {
			ItemStack old = getSlot(i).getItem();
			if (!old.isEmpty())
				store(old);
			getSlot(i).set(ItemStack.EMPTY);
			for (ItemStack candidate : i < inputs.size() ? inputs.get(i) : List.<ItemStack>of())
				if (!getSlot(i).hasItem())
					getSlot(i).set(take(candidate));
		}
		slotsChanged();
	}

	private void slotsChanged() {
		List<Item> grid = new ArrayList<>();
		for (int i = 0; i < 9; i++)
			if (getSlot(i).hasItem())
				grid.add(getSlot(i).getItem().getItem());
		getSlot(resultSlot).set(RECIPES.getOrDefault(grid, ItemStack.EMPTY).copy());
	}

	private ItemStack take(ItemStack wanted) {
		for (StoredItemStack stored : itemList)
			if (stored.getQuantity() > 0 && ItemStack.isSameItemSameComponents(stored.getStack(), wanted)) {
				stored.grow(-1);
				return stored.getStack().copyWithCount(1);
			}
		return ItemStack.EMPTY;
	}

	private void store(ItemStack stack) {
		for (StoredItemStack stored : itemList)
			if (ItemStack.isSameItemSameComponents(stored.getStack(), stack)) {
				stored.grow(stack.getCount());
				return;
			}
		itemList.add(new StoredItemStack(stack.copyWithCount(1), stack.getCount()));
	}

	public static class SlotCrafting extends Slot {
		public SlotCrafting(int x, int y) {
			super(x, y);
		}
	}
}
