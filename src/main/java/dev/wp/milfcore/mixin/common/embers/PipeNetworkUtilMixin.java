/*
 * Filters the fluid targets that Embers' routeFluid computes, using the two accessor interfaces to
 * reach data it cannot otherwise see. The findFluidTargets result is intercepted and each target's
 * path is read through FluidTargetAccessor. For each step, the pipe is read through
 * PipeStepAccessor, and every FluidTransferBlockEntity on the path is tested against the fluid
 * being routed. The check keeps no state, so it runs afresh on each routeFluid call.
 */
package dev.wp.milfcore.mixin.common.embers;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.rekindled.embers.blockentity.FluidPipeBlockEntityBase;
import com.rekindled.embers.blockentity.FluidTransferBlockEntity;
import com.rekindled.embers.blockentity.PipeBlockEntityBase;
import com.rekindled.embers.blockentity.PipeNetworkUtil;

import java.util.ArrayList;
import java.util.List;

import me.fallenbreath.conditionalmixin.api.annotation.Condition;
import me.fallenbreath.conditionalmixin.api.annotation.Restriction;

import net.minecraft.core.Direction;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

// Drop any target whose path crosses a fluid transfer block whose filter rejects this
// fluid, before routeFluid uses the target list. The original list is returned when
// nothing was dropped.
@Restriction(require = @Condition("embers"))
@Mixin(value = PipeNetworkUtil.class, remap = false)
public abstract class PipeNetworkUtilMixin {

    @ModifyExpressionValue(method = "routeFluid", remap = false,
            at = @At(value = "INVOKE", target = "Lcom/rekindled/embers/blockentity/PipeNetworkUtil;"
                    + "findFluidTargets(Lcom/rekindled/embers/blockentity/FluidPipeBlockEntityBase;"
                    + "Lnet/minecraft/core/Direction;)Ljava/util/List;"))
    private static List<?> milf$filterFluidTargets(List<?> targets, FluidPipeBlockEntityBase origin,
                                                  Direction blockedFirstSide, FluidStack resource, IFluidHandler.FluidAction action) {
        // routeFluid's own arguments follow the intercepted value in the handler signature, which
        // is how the resource being routed reaches the filter check.
        List<Object> accepted = new ArrayList<>(targets.size());
        for (Object target : targets)
            if (milf$pathAcceptsFluid(((FluidTargetAccessor) target).milf$path(), resource)) accepted.add(target);

        // accepted only ever holds a subset of targets in their original order, so equal sizes
        // mean nothing was dropped. For example, 4 targets with 4 accepted returns the same list
        // instance, while 4 with 3 accepted returns the new list.
        return accepted.size() == targets.size() ? targets : accepted;
    }

    @Unique
    private static boolean milf$pathAcceptsFluid(List<?> path, FluidStack resource) {
        for (Object step : path) {
            PipeBlockEntityBase pipe = ((PipeStepAccessor) step).milf$pipe();
            // One rejecting filter anywhere on the path is enough to drop the whole target. Pipes
            // of other kinds never reject.
            if (pipe instanceof FluidTransferBlockEntity filtered && !milf$acceptsFluid(filtered, resource)) return false;
        }
        return true;
    }

    // An empty filter accepts anything; a filter without components matches the fluid type only.
    @Unique
    private static boolean milf$acceptsFluid(FluidTransferBlockEntity filtered, FluidStack resource) {
        FluidStack filter = filtered.filterFluid;
        if (filter.isEmpty()) return true;
        // When the filter has components, the match is stricter: the resource must carry the same
        // components as the filter, not just the same fluid.
        return filter.isComponentsPatchEmpty() ? FluidStack.isSameFluid(resource, filter)
                : FluidStack.isSameFluidSameComponents(resource, filter);
    }
}
