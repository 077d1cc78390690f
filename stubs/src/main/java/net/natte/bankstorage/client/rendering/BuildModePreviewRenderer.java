// Stand-in for Bank Storage's BuildModePreviewRenderer: the bank in hand and which hand its HUD is drawn from.
package net.natte.bankstorage.client.rendering;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

public class BuildModePreviewRenderer {
	public InteractionHand renderingFromHand;
	private ItemStack bank = ItemStack.EMPTY;
	private Object storage;

	public void setBank(ItemStack bank, Object storage, InteractionHand hand) {
		this.bank = bank;
		this.storage = storage;
		this.renderingFromHand = hand;
	}

	public boolean hasBank() {
		return !bank.isEmpty();
	}

	public Object getStorage() {
		return storage;
	}
}
