package dev.wp.milfcore.mixin.common.sophisticatedstorage;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import dev.wp.milfcore.common.sophisticatedstorage.RememberedFluid;

import me.fallenbreath.conditionalmixin.api.annotation.Condition;
import me.fallenbreath.conditionalmixin.api.annotation.Restriction;

import net.neoforged.neoforge.fluids.FluidStack;
import net.p3pp3rf1y.sophisticatedstorage.block.ContentsFilteredFluidHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * When the contents check fails for a non-empty fluid, falls back to matching it against the fluid
 * the underlying tank remembers, so an emptied tank still accepts what it last held.
 */
@Restriction(require = @Condition("sophisticatedstorage"))
@Mixin(value = ContentsFilteredFluidHandler.class, remap = false)
public abstract class ContentsFilteredFluidHandlerMixin {
  @ModifyReturnValue(method = "matchesContents", at = @At("RETURN"), remap = false)
  private boolean milf$matchRemembered(boolean original, FluidStack resource) {
    // A passing check, or an empty resource, keeps the original result.
    if (original || resource.isEmpty()) {
      return original;
    }
    ContentsFilteredFluidHandler self = (ContentsFilteredFluidHandler) (Object) this;
    // Only handlers that implement RememberedFluid carry a remembered fluid. Any other handler
    // keeps the failed check.
    if (!(self.fluidHandler() instanceof RememberedFluid remembered)) {
      return false;
    }
    FluidStack fluid = remembered.milf$remembered();
    // Amount is ignored, and only fluid type and components must match. An empty remembered fluid
    // matches nothing.
    return !fluid.isEmpty() && FluidStack.isSameFluidSameComponents(fluid, resource);
  }
}
