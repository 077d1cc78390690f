/*
 * Memoizes the destination tracker's matchesStack answer inside moveTo, keyed by both tracker and
 * stack in StackMatchMemo's static shared store. Repeated checks of the same pair skip the real
 * matcher. How long entries last depends on StackMatchMemo, not on this statement.
 */
package dev.wp.milfcore.mixin.common.sfm;

import ca.teamdman.sfm.common.program.IOutputResourceTracker;
import ca.teamdman.sfml.ast.OutputStatement;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.wp.milfcore.common.sfm.StackMatchMemo;

import me.fallenbreath.conditionalmixin.api.annotation.Condition;
import me.fallenbreath.conditionalmixin.api.annotation.Restriction;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Restriction(require = @Condition("sfm"))
@Mixin(value = OutputStatement.class, remap = false)
public abstract class OutputStatementMixin {

    /** Shared destination-match memo for the tracker checks in {@code moveTo}. */
    @WrapOperation(
        method = "moveTo",
        remap = false,
        at = @At(value = "INVOKE", target = "Lca/teamdman/sfm/common/program/IOutputResourceTracker;matchesStack(Ljava/lang/Object;)Z")
    )
    private static boolean milf$cacheDestinationMatch(IOutputResourceTracker trackedOutput, Object stack,
                                                      Operation<Boolean> original) {
        // Negative means no entry; 1 is true and any other value false. False answers are stored
        // as well, so a non-matching pair is not re-tested either.
        int cached = StackMatchMemo.sharedLookup(trackedOutput, stack);
        if (cached >= 0) return cached == 1;
        boolean result = original.call(trackedOutput, stack);
        StackMatchMemo.sharedStore(trackedOutput, stack, result);
        return result;
    }
}
