/*
 * Speeds up an input slot's isDone check by remembering, per slot instance, the handler's slot
 * count and the tracker's yes/no answers for stacks. Both caches are cleared at the head of init,
 * so a slot that is set up again starts with nothing cached. The two wrappers sit on calls inside
 * isDone and only ask the real method on a miss, filling their cache as they go.
 */
package dev.wp.milfcore.mixin.common.sfm;

import ca.teamdman.sfm.common.program.IInputResourceTracker;
import ca.teamdman.sfm.common.program.LimitedInputSlot;
import ca.teamdman.sfm.common.resourcetype.ResourceType;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.wp.milfcore.common.sfm.StackMatchMemo;

import me.fallenbreath.conditionalmixin.api.annotation.Condition;
import me.fallenbreath.conditionalmixin.api.annotation.Restriction;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Memoizes the handler's {@code getSlots} result and the per-stack matcher predicate used by
 * {@code isDone()}, resetting both whenever the slot is (re)initialized.
 */
@Restriction(require = @Condition("sfm"))
@Mixin(value = LimitedInputSlot.class, remap = false)
public abstract class LimitedInputSlotMixin {

    /**
     * -1 means not yet fetched; any count of 0 or more is kept until the next init, while a
     * negative result from getSlots would be fetched again on every call.
     */
    @Unique
    private int milf$slots = -1;
    @Unique
    private final StackMatchMemo milf$matchMemo = new StackMatchMemo();

    /**
     * Runs at the head of init, so both caches are empty before any isDone on the re-initialized
     * slot.
     */
    @Inject(method = "init(Ljava/lang/Object;Lca/teamdman/sfml/ast/Label;Lnet/minecraft/core/BlockPos;Lnet/minecraft/core/Direction;ILca/teamdman/sfm/common/program/IInputResourceTracker;Ljava/lang/Object;Lca/teamdman/sfm/common/resourcetype/ResourceType;)V", at = @At("HEAD"), remap = false)
    private void milf$resetCaches(CallbackInfo ci) {
        milf$slots = -1;
        milf$matchMemo.reset();
    }

    /**
     * The count is read at most once per init, so a change in the handler's slot count is not seen
     * until init runs again.
     */
    @WrapOperation(method = "isDone", remap = false, at = @At(value = "INVOKE", target = "Lca/teamdman/sfm/common/resourcetype/ResourceType;getSlots(Ljava/lang/Object;)I"))
    private int milf$cacheSlots(ResourceType instance, Object handler, Operation<Integer> original) {
        if (milf$slots < 0) {
            milf$slots = original.call(instance, handler);
        }
        return milf$slots;
    }

    @WrapOperation(method = "isDone", remap = false, at = @At(value = "INVOKE", target = "Lca/teamdman/sfm/common/program/IInputResourceTracker;matchesStack(Ljava/lang/Object;)Z"))
    private boolean milf$cacheMatch(IInputResourceTracker instance, Object stack, Operation<Boolean> original) {
        // A negative value means no entry; otherwise 1 reads as true and any other value as false.
        int cached = milf$matchMemo.lookup(stack);
        if (cached >= 0) {
            return cached == 1;
        }
        boolean result = original.call(instance, stack);
        milf$matchMemo.store(stack, result);
        return result;
    }
}
