package dev.wp.milfcore.mixin.common.sophisticatedstorage;

import dev.wp.milfcore.common.sfm.ControllerTankLayout;
import dev.wp.milfcore.common.tick.TickMemo;
import dev.wp.milfcore.common.tick.TickScope;

import java.util.List;
import java.util.function.Supplier;

import me.fallenbreath.conditionalmixin.api.annotation.Condition;
import me.fallenbreath.conditionalmixin.api.annotation.Restriction;

import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.p3pp3rf1y.sophisticatedstorage.block.ControllerFluidHandler;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Optimises {@link ControllerFluidHandler}.
 *
 * <p>All index-to-handler work goes through {@link ControllerTankLayout}, which is rebuilt at most
 * once per tick from the delegate list. Outside a tick scope the original methods run unchanged.
 *
 * <p>The delegate supplier is wrapped in a {@link TickMemo}, so every read of the
 * {@code delegates} field within a tick shares one lookup.
 */
@Restriction(require = @Condition("sophisticatedstorage"))
@Mixin(value = ControllerFluidHandler.class, remap = false)
public abstract class ControllerFluidHandlerMixin {
  /**
   * Mutable so the constructor hook can replace this final field with the memoized supplier.
   */
  @Shadow
  @Final
  @Mutable
  private Supplier<List<IFluidHandler>> delegates;

  /**
   * Read once into a local in milf$layout, so the match check and the returned layout are the same
   * instance.
   */
  @Unique
  private volatile ControllerTankLayout milf$layout;

  /**
   * Runs at RETURN so the constructor's own assignment has already happened and cannot overwrite
   * the wrapper.
   */
  @Inject(method = "<init>", at = @At("RETURN"), remap = false)
  private void milf$memoizeDelegates(Supplier<List<IFluidHandler>> delegates, CallbackInfo ci) {
    this.delegates = new TickMemo<>(delegates);
  }

  @Unique
  private ControllerTankLayout milf$layout() {
    // Null tells each hook to let the original method run.
    if (!TickScope.active()) {
      return null;
    }
    List<IFluidHandler> list = this.delegates.get();
    long epoch = TickScope.epoch();
    ControllerTankLayout layout = this.milf$layout;
    // Rebuilt when the delegate list or the tick epoch no longer matches. A layout from an earlier
    // tick or another list is not reused.
    if (layout == null || !layout.matches(list, epoch)) {
      layout = new ControllerTankLayout(list, epoch);
      this.milf$layout = layout;
    }
    return layout;
  }

  /**
   * Answers the total tank count from the per-tick layout.
   */
  @Inject(method = "getTanks", at = @At("HEAD"), cancellable = true, remap = false)
  private void milf$getTanks(CallbackInfoReturnable<Integer> cir) {
    ControllerTankLayout layout = milf$layout();
    if (layout != null) {
      cir.setReturnValue(layout.total());
    }
  }

  /**
   * Routes to the right sub-handler via the cumulative layout.
   */
  @Inject(method = "getFluidInTank", at = @At("HEAD"), cancellable = true, remap = false)
  private void milf$getFluidInTank(int tank, CallbackInfoReturnable<FluidStack> cir) {
    ControllerTankLayout layout = milf$layout();
    if (layout == null) {
      return;
    }
    int index = layout.handlerIndex(tank);
    // A negative index means no delegate owns the tank. The stack is copied so callers cannot
    // change the tank's own contents through it.
    cir.setReturnValue(index < 0 ? FluidStack.EMPTY
        : layout.handler(index).getFluidInTank(layout.localTank(index, tank)).copy());
  }

  /**
   * Routes to the right sub-handler via the cumulative layout.
   */
  @Inject(method = "getTankCapacity", at = @At("HEAD"), cancellable = true, remap = false)
  private void milf$getTankCapacity(int tank, CallbackInfoReturnable<Integer> cir) {
    ControllerTankLayout layout = milf$layout();
    if (layout == null) {
      return;
    }
    int index = layout.handlerIndex(tank);
    // A tank out of range reports zero capacity.
    cir.setReturnValue(index < 0 ? 0 : layout.handler(index).getTankCapacity(layout.localTank(index, tank)));
  }

  /**
   * Routes to the right sub-handler via the cumulative layout.
   */
  @Inject(method = "isFluidValid", at = @At("HEAD"), cancellable = true, remap = false)
  private void milf$isFluidValid(int tank, FluidStack stack, CallbackInfoReturnable<Boolean> cir) {
    ControllerTankLayout layout = milf$layout();
    if (layout == null) {
      return;
    }
    int index = layout.handlerIndex(tank);
    // A tank out of range rejects every fluid.
    cir.setReturnValue(index >= 0 && layout.handler(index).isFluidValid(layout.localTank(index, tank), stack));
  }
}
