/*
 * Exposes only the arc furnace's electrode slots as a separate three-slot item handler. Each call
 * maps the handler slot through electrodeSlot and then forwards everything, including simulate and
 * amount, to the wrapped inventory unchanged. The wrapped inventory is the handler's only state,
 * so stack limits, validity checks and rejected stacks all come from it. A slot outside 0 to 2
 * throws IndexOutOfBoundsException instead of being forwarded.
 */
package dev.wp.milfcore.common.immersiveengineering;

import java.util.Objects;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * Item handler over an arc furnace inventory that reaches only its three electrode slots (23 to 25).
 * The inventory keeps its own rules for what each slot takes.
 */
public class ArcFurnaceElectrodeHandler implements IItemHandler {
    private static final int FIRST_ELECTRODE_SLOT = 23;
    private static final int ELECTRODE_SLOTS = 3;

    private final IItemHandler inventory;

    public ArcFurnaceElectrodeHandler(IItemHandler inventory) {
        this.inventory = inventory;
    }

    /** Maps a handler slot to its inventory slot; a slot outside the electrodes fails instead of reaching another. */
    private static int electrodeSlot(int slot) {
        // checkIndex returns the slot unchanged when 0 <= slot < 3 and throws otherwise. So slot 2
        // maps to 23 + 2 = 25, while slot 3 or -1 never reaches the inventory, which keeps slots 0
        // to 22 out of reach.
        return FIRST_ELECTRODE_SLOT + Objects.checkIndex(slot, ELECTRODE_SLOTS);
    }

    @Override
    public int getSlots() {
        return ELECTRODE_SLOTS;
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return inventory.getStackInSlot(electrodeSlot(slot));
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        return inventory.insertItem(electrodeSlot(slot), stack, simulate);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        return inventory.extractItem(electrodeSlot(slot), amount, simulate);
    }

    @Override
    public int getSlotLimit(int slot) {
        return inventory.getSlotLimit(electrodeSlot(slot));
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        return inventory.isItemValid(electrodeSlot(slot), stack);
    }
}
