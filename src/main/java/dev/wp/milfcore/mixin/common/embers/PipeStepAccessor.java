/*
 * Exposes the pipe method of Embers' PipeNetworkUtil$PipeStep as milf$pipe. PipeNetworkUtilMixin
 * calls it on each step of a target's path to find the block entity at that step.
 */
package dev.wp.milfcore.mixin.common.embers;

import com.rekindled.embers.blockentity.PipeBlockEntityBase;

import me.fallenbreath.conditionalmixin.api.annotation.Condition;
import me.fallenbreath.conditionalmixin.api.annotation.Restriction;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

// Read-only access to the pipe of PipeNetworkUtil$PipeStep.
@Restriction(require = @Condition("embers"))
@Mixin(targets = "com.rekindled.embers.blockentity.PipeNetworkUtil$PipeStep", remap = false)
public interface PipeStepAccessor {

    /**
     * remap = false because the target is a mod method name, not a Minecraft one, so no mapping
     * applies to it.
     */
    @Invoker(value = "pipe", remap = false)
    PipeBlockEntityBase milf$pipe();
}
