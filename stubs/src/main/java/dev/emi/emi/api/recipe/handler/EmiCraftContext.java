// Stand-in for EMI's EmiCraftContext: a requested recipe transfer: the screen, the batch count and where the result goes.
package dev.emi.emi.api.recipe.handler;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class EmiCraftContext<T extends AbstractContainerMenu> {
	private final AbstractContainerScreen<T> screen;
	private final int amount;
	private final Destination destination;

	public EmiCraftContext(AbstractContainerScreen<T> screen, int amount, Destination destination) {
		this.screen = screen;
		this.amount = amount;
		this.destination = destination;
	}

	public AbstractContainerScreen<T> getScreen() { return screen; }
	public T getScreenHandler() { return screen.getMenu(); }
	public int getAmount() { return amount; }
	public Destination getDestination() { return destination; }

	public enum Destination {
		NONE, CURSOR, INVENTORY
	}
}
