/*
 * Caches the inputs of an output slot's isDone check: the handler's slot count, the tracker's
 * match answers, the max stack size and the per-slot limit. The slot also holds an optional "only"
 * filter through OutputSlotFilter. Other code sets and reads that filter, including the Modern
 * Industrialization mixin on this same class. The head of init clears every cache key and the
 * filter. The wrappers around calls inside isDone then refill each cache on demand.
 */
package dev.wp.milfcore.mixin.common.sfm;

import ca.teamdman.sfm.common.program.IOutputResourceTracker;
import ca.teamdman.sfm.common.program.LimitedOutputSlot;
import ca.teamdman.sfm.common.resourcetype.ResourceType;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.wp.milfcore.common.sfm.OutputSlotFilter;
import dev.wp.milfcore.common.sfm.StackMatchMemo;

import me.fallenbreath.conditionalmixin.api.annotation.Condition;
import me.fallenbreath.conditionalmixin.api.annotation.Restriction;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The output-side counterpart of {@link LimitedInputSlotMixin}: memoizes {@code getSlots}, the
 * per-stack matcher predicate, the stack's max size and the per-slot stack limit used by
 * {@code isDone()}, and carries the optional "only" item filter for this slot.
 */
@Restriction(require = @Condition("sfm"))
@Mixin(value = LimitedOutputSlot.class, remap = false)
public abstract class LimitedOutputSlotMixin implements OutputSlotFilter {

    /**
     * -1 means not yet fetched, as on the input side; 0 or more is kept until the next init.
     */
    @Unique
    private int milf$slots = -1;
    /**
     * Null means no filter; it is cleared on every init so a filter from an earlier setup of the
     * slot does not carry over.
     */
    @Unique
    private Object milf$only;
    /**
     * Payload object, compared by identity, for which milf$maxStack was fetched; null means
     * nothing fetched since init.
     */
    @Unique
    private Object milf$maxStackKey;
    @Unique
    private long milf$maxStack;
    /**
     * Object held in stackInSlotCache when milf$limit was fetched, compared by identity.
     */
    @Unique
    private Object milf$limitKey;
    @Unique
    private long milf$limit;
    @Unique
    private final StackMatchMemo milf$matchMemo = new StackMatchMemo();

    /**
     * Shadowed from the target; its identity is the key that decides whether the slot limit must
     * be fetched again.
     */
    @Shadow
    private Object stackInSlotCache;

    /**
     * milf$maxStack and milf$limit need no reset: with their keys null, the next non-null payload
     * or slot content no longer matches and forces a fresh query.
     */
    @Inject(method = "init(Ljava/lang/Object;Lca/teamdman/sfml/ast/Label;Lnet/minecraft/core/BlockPos;Lnet/minecraft/core/Direction;ILca/teamdman/sfm/common/program/IOutputResourceTracker;Ljava/lang/Object;Lca/teamdman/sfm/common/resourcetype/ResourceType;)V", at = @At("HEAD"), remap = false)
    private void milf$resetCaches(CallbackInfo ci) {
        milf$slots = -1;
        milf$only = null;
        milf$maxStackKey = null;
        milf$limitKey = null;
        milf$matchMemo.reset();
    }

    @Override
    public Object milf$only() {
        return milf$only;
    }

    @Override
    public void milf$setOnly(Object only) {
        milf$only = only;
    }

    @WrapOperation(method = "isDone", remap = false, at = @At(value = "INVOKE", target = "Lca/teamdman/sfm/common/resourcetype/ResourceType;getSlots(Ljava/lang/Object;)I"))
    private int milf$cacheSlots(ResourceType instance, Object handler, Operation<Integer> original) {
        if (milf$slots < 0) {
            milf$slots = original.call(instance, handler);
        }
        return milf$slots;
    }

    @WrapOperation(method = "isDone", remap = false, at = @At(value = "INVOKE", target = "Lca/teamdman/sfm/common/resourcetype/ResourceType;getMaxStackSize(Ljava/lang/Object;)J"))
    private long milf$cacheMaxStack(ResourceType instance, Object payload, Operation<Long> original) {
        // Identity, not equals: an equal but distinct payload object queries again, and only the
        // last payload is kept, so alternating payloads A, B, A queries three times.
        if (milf$maxStackKey != payload) {
            milf$maxStack = original.call(instance, payload);
            milf$maxStackKey = payload;
        }
        return milf$maxStack;
    }

    @WrapOperation(method = "isDone", remap = false, at = @At(value = "INVOKE", target = "Lca/teamdman/sfm/common/program/IOutputResourceTracker;matchesStack(Ljava/lang/Object;)Z"))
    private boolean milf$cacheMatch(IOutputResourceTracker instance, Object stack, Operation<Boolean> original) {
        // Negative means no entry; 1 is true, anything else false. False answers are stored too,
        // so a non-matching stack is not re-tested.
        int cached = milf$matchMemo.lookup(stack);
        if (cached >= 0) {
            return cached == 1;
        }
        boolean result = original.call(instance, stack);
        milf$matchMemo.store(stack, result);
        return result;
    }

    @WrapOperation(method = "isDone", remap = false, at = @At(value = "INVOKE", target = "Lca/teamdman/sfm/common/resourcetype/ResourceType;getMaxStackSizeForSlot(Ljava/lang/Object;I)J"))
    private long milf$cacheSlotLimit(ResourceType instance, Object handler, int slot, Operation<Long> original) {
        // The limit is re-queried whenever the cached slot contents change (by identity);
        // an empty cache always re-queries.
        Object contentKey = stackInSlotCache;
        // Only one key is kept, so contents A, B, A query three times. A change in the handler
        // that leaves the same object in stackInSlotCache is not noticed.
        if (contentKey == null || milf$limitKey != contentKey) {
            milf$limit = original.call(instance, handler, slot);
            milf$limitKey = contentKey;
        }
        return milf$limit;
    }
}
