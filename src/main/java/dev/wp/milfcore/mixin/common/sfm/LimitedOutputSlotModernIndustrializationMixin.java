/*
 * Makes output slots backed by a Modern Industrialization item handler follow that mod's per-stack
 * settings. At the start of isDone, a slot whose configurable stack refuses pipe insertion reports
 * done at once. At the end of init, and after each real insert, milf$classify sets the slot's
 * "only" filter to the item the stack holds or is locked to. It writes through OutputSlotFilter,
 * which the other mixin on this class implements. Accessor mixins reach the handler's storage and
 * its stack list.
 */
package dev.wp.milfcore.mixin.common.sfm;

import aztech.modern_industrialization.inventory.ConfigurableItemStack;
import aztech.modern_industrialization.inventory.MIItemStorage;

import ca.teamdman.sfm.common.program.LimitedOutputSlot;

import dev.wp.milfcore.common.sfm.OutputSlotFilter;
import dev.wp.milfcore.mixin.common.modern_industrialization.AbstractConfigurableStackAccessor;
import dev.wp.milfcore.mixin.common.modern_industrialization.MIItemHandlerAccessor;
import dev.wp.milfcore.mixin.common.modern_industrialization.MIStorageAccessor;

import java.util.List;

import me.fallenbreath.conditionalmixin.api.annotation.Condition;
import me.fallenbreath.conditionalmixin.api.annotation.Restriction;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Modern Industrialization support for output slots: slots that refuse pipe insertion are
 * treated as done, and each slot's "only" filter is set to the item it holds (or its locked
 * item when empty).
 */
@Restriction(require = { @Condition("sfm"), @Condition("modern_industrialization") })
@Mixin(value = LimitedOutputSlot.class, remap = false)
public abstract class LimitedOutputSlotModernIndustrializationMixin {

    // Shadowed from the target: handler is checked for the Modern Industrialization type and slot
    // indexes its stack list.
    @Shadow public Object handler;
    @Shadow public int slot;

    // Runs before the original body; for other handler types or an out-of-range slot it returns
    // without effect and the original logic decides.
    @Inject(method = "isDone", at = @At("HEAD"), cancellable = true, remap = false)
    private void milf$skipSlotsThatRefusePipes(CallbackInfoReturnable<Boolean> cir) {
        // Slots that pipes cannot insert into are skipped by reporting them as done.
        if (!(this.handler instanceof MIItemStorage.ItemHandler itemHandler)) return;
        List<?> stacks = ((MIStorageAccessor) ((MIItemHandlerAccessor) itemHandler).milf$storage()).milf$stacks();
        if (this.slot < 0 || this.slot >= stacks.size()) return;
        // Setting the return value cancels isDone, so none of its original work, including the
        // cached calls it makes, runs for such slots.
        if (!((AbstractConfigurableStackAccessor) stacks.get(this.slot)).milf$pipesInsert()) {
            cir.setReturnValue(true);
        }
    }

    // At RETURN, after the reset done at the head of the same init by the other mixin, so the
    // filter written here is not cleared again.
    @Inject(method = "init(Ljava/lang/Object;Lca/teamdman/sfml/ast/Label;Lnet/minecraft/core/BlockPos;Lnet/minecraft/core/Direction;ILca/teamdman/sfm/common/program/IOutputResourceTracker;Ljava/lang/Object;Lca/teamdman/sfm/common/resourcetype/ResourceType;)V", at = @At("RETURN"), remap = false)
    private void milf$classifyOnInit(CallbackInfo ci) {
        milf$classify();
    }

    @Inject(method = "insert(Ljava/lang/Object;Z)Ljava/lang/Object;", at = @At("RETURN"), remap = false)
    private void milf$classifyAfterInsert(Object variant, boolean simulate, CallbackInfoReturnable<Object> cir) {
        // A simulated insert leaves the slot as it was, so only a real insert, which may turn an
        // empty slot into a filled one, recomputes the filter.
        if (!simulate) milf$classify();
    }

    @Unique
    private void milf$classify() {
        OutputSlotFilter self = (OutputSlotFilter) this;
        // Any other handler type gets no filter, so a slot that changed handler type drops its old
        // one.
        if (!(this.handler instanceof MIItemStorage.ItemHandler itemHandler)) {
            self.milf$setOnly(null);
            return;
        }
        List<?> stacks = ((MIStorageAccessor) ((MIItemHandlerAccessor) itemHandler).milf$storage()).milf$stacks();
        if (this.slot < 0 || this.slot >= stacks.size()
                || !(stacks.get(this.slot) instanceof ConfigurableItemStack stack)) {
            self.milf$setOnly(null);
            return;
        }
        // A slot holding 12 items filters on their item. An empty slot (amount 0) uses
        // getLockedInstance, so the filter follows the lock and not the last item that passed
        // through.
        self.milf$setOnly(stack.getAmount() > 0 ? stack.getVariant().getItem() : stack.getLockedInstance());
    }
}
