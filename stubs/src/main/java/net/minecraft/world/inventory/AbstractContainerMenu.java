// Stand-in for Minecraft's AbstractContainerMenu: slots, the carried stack and clicks.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
	public final int containerId;
	public final NonNullList<Slot> slots = NonNullList.create();
	private ItemStack carried = ItemStack.EMPTY;

	protected AbstractContainerMenu(int containerId) {
		this.containerId = containerId;
	}

	public abstract boolean stillValid(Player player);

	protected Slot addSlot(Slot slot) {
		slot.index = slots.size();
		slots.add(slot);
		return slot;
	}

	public Slot getSlot(int index) { return slots.get(index); }
	public ItemStack getCarried() { return carried; }
	public void setCarried(ItemStack stack) { carried = stack; }

	// A left PICKUP on a slot with an empty cursor takes the slot's stack.
	public void clicked(int slotId, int button, ClickType type, Player player) {
		Slot slot = getSlot(slotId);
		if (type == ClickType.PICKUP && carried.isEmpty() && slot.hasItem()) {
			carried = slot.remove(slot.getItem().getCount());
			slot.onTake(player, carried);
		}
	}

	/**
	 * Does nothing, unlike Minecraft, which sends changed slots and the carried stack to the
	 * client.
	 */
	public void broadcastChanges() {
	}
}
