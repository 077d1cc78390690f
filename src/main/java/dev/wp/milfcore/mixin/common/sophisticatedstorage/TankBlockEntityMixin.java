/*
 * Inside removeSegment, each read of the height field goes through milf$emptyGroupSplits, which
 * substitutes 1 only when milf$isEmpty finds the local wrapper fully empty. Otherwise the original
 * height passes through unchanged.
 */
package dev.wp.milfcore.mixin.common.sophisticatedstorage;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import me.fallenbreath.conditionalmixin.api.annotation.Condition;
import me.fallenbreath.conditionalmixin.api.annotation.Restriction;

import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeHandler;
import net.p3pp3rf1y.sophisticatedstorage.block.TankBlockEntity;
import net.p3pp3rf1y.sophisticatedstorage.block.TankStorageWrapper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

/**
 * When a segment is removed from a tank that holds no fluid, no container items and no upgrades,
 * the tank's height is read as 1 inside {@code removeSegment}.
 */
@Restriction(require = @Condition("sophisticatedstorage"))
@Mixin(value = TankBlockEntity.class, remap = false)
public abstract class TankBlockEntityMixin {
  @Shadow
  protected abstract TankStorageWrapper getLocalWrapper();

  @ModifyExpressionValue(
      method = "removeSegment",
      at = @At(
          value = "FIELD",
          target = "Lnet/p3pp3rf1y/sophisticatedstorage/block/TankBlockEntity;height:I"),
      remap = false
  )
  private int milf$emptyGroupSplits(int height) {
    // The height > 1 test runs first, so a one-segment tank never triggers the emptiness scan. For
    // example, height 3 on an empty tank reads as 1, while height 3 holding fluid stays 3.
    return height > 1 && milf$isEmpty() ? 1 : height;
  }

  @Unique
  private boolean milf$isEmpty() {
    TankStorageWrapper wrapper = getLocalWrapper();
    // Only tank 0 is inspected for fluid. The cheaper fluid and container-item checks come before
    // the upgrade loop, so the loop runs only when both pass.
    if (!wrapper.getTankFluidHandler().getFluidInTank(0).isEmpty() || wrapper.hasContainerItems()) {
      return false;
    }
    UpgradeHandler upgrades = wrapper.getUpgradeHandler();
    // Any non-empty upgrade slot ends the scan with false. An upgrade handler with zero slots
    // counts as empty.
    for (int slot = 0; slot < upgrades.getSlots(); slot++) {
      if (!upgrades.getStackInSlot(slot).isEmpty()) {
        return false;
      }
    }
    return true;
  }
}
