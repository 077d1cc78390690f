/*
 * Narrows the output slots that OutputStatement.tick walks for each input slot to those whose
 * "only" filter admits the input's item. The wrapper on the second iterator() call in tick
 * prepares filter state once per outputs deque object. It then wraps the iterator in
 * FilteringOutputIterator keyed by the current input stack's item. Preparation removes filters
 * from outputs that share a handler with any input. If no filter remains, the original iterator is
 * returned untouched.
 */
package dev.wp.milfcore.mixin.common.sfm;

import ca.teamdman.sfm.common.program.LimitedInputSlot;
import ca.teamdman.sfm.common.program.LimitedOutputSlot;
import ca.teamdman.sfml.ast.OutputStatement;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import dev.wp.milfcore.common.sfm.FilteringOutputIterator;
import dev.wp.milfcore.common.sfm.OutputSlotFilter;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Set;

import me.fallenbreath.conditionalmixin.api.annotation.Condition;
import me.fallenbreath.conditionalmixin.api.annotation.Restriction;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

@Restriction(require = @Condition("sfm"))
@Mixin(value = OutputStatement.class, remap = false)
public abstract class OutputStatementFilterMixin {

    /**
     * Raw-typed deque that milf$anyFiltered was computed for; preparation reruns only when tick
     * passes a different deque object, not when the same one changes contents.
     */
    @Unique
    private ArrayDeque milf$preparedFor;
    /**
     * True only if at least one output in the prepared deque still has a filter after preparation.
     */
    @Unique
    private boolean milf$anyFiltered;

    /**
     * Wraps the second {@code ArrayDeque.iterator()} call in {@code tick()} (the output queue) so that,
     * when any output slot carries an "only" filter, outputs are filtered by the current input stack's item.
     * The filter state is prepared once per output queue instance in {@code milf$prepare}.
     */
    @WrapOperation(
        method = "tick(Lca/teamdman/sfm/common/program/ProgramContext;)V",
        remap = false,
        at = @At(value = "INVOKE", target = "Ljava/util/ArrayDeque;iterator()Ljava/util/Iterator;", ordinal = 1)
    )
    private Iterator<LimitedOutputSlot> milf$filterOutputs(ArrayDeque<LimitedOutputSlot> outputs,
                                                           Operation<Iterator<LimitedOutputSlot>> original,
                                                           @Local(ordinal = 0) ArrayDeque<LimitedInputSlot> inputs,
                                                           @Local(ordinal = 0) LimitedInputSlot input) {
        if (milf$preparedFor != outputs) {
            milf$prepare(inputs, outputs);
        }
        if (!milf$anyFiltered) return original.call(outputs);
        Object stack = input.peekStackInSlot();
        // An input holding anything other than a non-empty ItemStack gets every output,
        // unfiltered.
        if (!(stack instanceof ItemStack itemStack) || itemStack.isEmpty()) return original.call(outputs);
        return new FilteringOutputIterator(original.call(outputs), itemStack.getItem());
    }

    @Unique
    private void milf$prepare(ArrayDeque<LimitedInputSlot> inputs, ArrayDeque<LimitedOutputSlot> outputs) {
        milf$preparedFor = outputs;
        // First pass stops at the first filtered output; with none, the handler set is never
        // built.
        milf$anyFiltered = false;
        for (LimitedOutputSlot slot : outputs) {
            if (((OutputSlotFilter) slot).milf$only() != null) {
                milf$anyFiltered = true;
                break;
            }
        }
        if (!milf$anyFiltered) return;
        // Outputs that share a handler with any input are never filtered.
        Set<Object> inputHandlers = Collections.newSetFromMap(new IdentityHashMap<>());
        for (LimitedInputSlot slot : inputs) {
            inputHandlers.add(slot.handler);
        }
        boolean remaining = false;
        for (LimitedOutputSlot slot : outputs) {
            OutputSlotFilter filterable = (OutputSlotFilter) slot;
            if (filterable.milf$only() != null && inputHandlers.contains(slot.handler)) {
                // Clears the filter on the slot itself, so it stays cleared in later ticks until
                // init or a real insert sets it again.
                filterable.milf$setOnly(null);
            }
            if (filterable.milf$only() != null) remaining = true;
        }
        // Example: two filtered outputs, one sharing a handler with an input, leaves true; if both
        // share, it becomes false and the iterator is never wrapped.
        milf$anyFiltered = remaining;
    }
}
