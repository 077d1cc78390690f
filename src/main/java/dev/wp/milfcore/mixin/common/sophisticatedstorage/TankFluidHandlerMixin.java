/*
 * Keeps a copy of the tank's last non-empty fluid in milf$remembered and exposes it through
 * RememberedFluid. ContentsFilteredFluidHandlerMixin reads it when a contents match fails.
 * onContentsChanged refreshes or clears the copy, save writes it while the tank is empty, and load
 * restores it after the original load has set contents.
 */
package dev.wp.milfcore.mixin.common.sophisticatedstorage;

import dev.wp.milfcore.common.sophisticatedstorage.RememberedFluid;

import me.fallenbreath.conditionalmixin.api.annotation.Condition;
import me.fallenbreath.conditionalmixin.api.annotation.Restriction;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.neoforged.neoforge.fluids.FluidStack;
import net.p3pp3rf1y.sophisticatedstorage.block.ContentsFilteredFluidHandler;
import net.p3pp3rf1y.sophisticatedstorage.block.TankFluidHandler;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Remembers the last fluid a tank held. When the tank empties while locked, the remembered fluid is
 * kept and saved to NBT, so the contents filter can still match incoming fluid against it. An
 * emptied, unlocked tank forgets it.
 */
@Restriction(require = @Condition("sophisticatedstorage"))
@Mixin(value = TankFluidHandler.class, remap = false)
public abstract class TankFluidHandlerMixin implements RememberedFluid {
  @Shadow
  private FluidStack contents;

  @Shadow
  @Final
  private ContentsFilteredFluidHandler lockedHandler;

  @Unique
  private static final String MILF$TAG = "lockedFluid";

  /**
   * Starts as EMPTY and is only ever assigned stacks, never null, so callers can test isEmpty
   * directly.
   */
  @Unique
  private FluidStack milf$remembered = FluidStack.EMPTY;

  @Override
  public FluidStack milf$remembered() {
    return milf$remembered;
  }

  @Inject(method = "onContentsChanged", at = @At("TAIL"), remap = false)
  private void milf$remember(CallbackInfo ci) {
    // Stores a copy, so later changes to contents cannot alter the remembered stack.
    if (!contents.isEmpty()) {
      milf$remembered = contents.copy();
    } else if (!lockedHandler.isLocked().getAsBoolean()) {
      milf$remembered = FluidStack.EMPTY;
    }
  }

  @Inject(method = "save", at = @At("RETURN"), remap = false)
  private void milf$save(HolderLookup.Provider registries, CallbackInfoReturnable<CompoundTag> cir) {
    // The extra tag is written only when contents are empty, since a non-empty tank is restored
    // from contents on load anyway.
    if (contents.isEmpty() && !milf$remembered.isEmpty()) {
      cir.getReturnValue().put(MILF$TAG, milf$remembered.save(registries));
    }
  }

  @Inject(method = "load", at = @At("RETURN"), remap = false)
  private void milf$load(HolderLookup.Provider registries, CompoundTag tag, CallbackInfo ci) {
    // An empty tank takes the remembered fluid from the tag, and a missing entry parses to an
    // empty stack. A filled tank simply re-copies its contents.
    milf$remembered = contents.isEmpty()
        ? FluidStack.parseOptional(registries, tag.getCompound(MILF$TAG))
        : contents.copy();
  }
}
