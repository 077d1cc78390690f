/*
 * Exposes the path method of Embers' PipeNetworkUtil$FluidTarget as milf$path.
 * PipeNetworkUtilMixin casts each target to this interface to read the list of pipe steps the
 * target routes through.
 */
package dev.wp.milfcore.mixin.common.embers;

import java.util.List;

import me.fallenbreath.conditionalmixin.api.annotation.Condition;
import me.fallenbreath.conditionalmixin.api.annotation.Restriction;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

// Read-only access to the pipe path of PipeNetworkUtil$FluidTarget.
@Restriction(require = @Condition("embers"))
@Mixin(targets = "com.rekindled.embers.blockentity.PipeNetworkUtil$FluidTarget", remap = false)
public interface FluidTargetAccessor {

    /**
     * The caller casts each element to PipeStepAccessor, so this returns List<?> without naming
     * the step type.
     */
    @Invoker(value = "path", remap = false)
    List<?> milf$path();
}
