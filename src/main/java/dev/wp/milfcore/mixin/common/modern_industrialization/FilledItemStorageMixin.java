/*
 * Replaces the body of FilledItemStorage.isFull for any item handler that is not itself a
 * FilledItemStorage. The replacement reads the slot count once and stops at the first slot below
 * its limit.
 */
package dev.wp.milfcore.mixin.common.modern_industrialization;

import aztech.modern_industrialization.inventory.FilledItemStorage;

import me.fallenbreath.conditionalmixin.api.annotation.Condition;
import me.fallenbreath.conditionalmixin.api.annotation.Restriction;

import net.neoforged.neoforge.items.IItemHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Restriction(require = @Condition("modern_industrialization"))
@Mixin(value = FilledItemStorage.class, remap = false)
public interface FilledItemStorageMixin {

    @Inject(method = "isFull", at = @At("HEAD"), cancellable = true, remap = false)
    private static void milf$hoistSlotCount(IItemHandler storage, CallbackInfoReturnable<Boolean> cir) {
        // Returning without setting a value lets the original isFull body run for
        // FilledItemStorage instances.
        if (storage instanceof FilledItemStorage) return;
        int slots = storage.getSlots();
        for (int slot = 0; slot < slots; slot++) {
            // For example, a slot holding 63 items with a limit of 64 gives false at once, and
            // later slots are not read.
            if (storage.getStackInSlot(slot).getCount() < storage.getSlotLimit(slot)) {
                cir.setReturnValue(false);
                return;
            }
        }
        // A handler with zero slots also reaches this line and counts as full.
        cir.setReturnValue(true);
    }
}
