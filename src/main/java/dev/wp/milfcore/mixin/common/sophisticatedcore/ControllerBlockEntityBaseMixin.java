package dev.wp.milfcore.mixin.common.sophisticatedcore;

import dev.wp.milfcore.common.tick.TickScope;

import java.lang.ref.WeakReference;
import java.util.List;

import me.fallenbreath.conditionalmixin.api.annotation.Condition;
import me.fallenbreath.conditionalmixin.api.annotation.Restriction;

import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.neoforged.neoforge.items.wrapper.EmptyItemHandler;
import net.p3pp3rf1y.sophisticatedcore.controller.ControllerBlockEntityBase;
import net.p3pp3rf1y.sophisticatedcore.controller.ControllerStorageKey;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Optimises {@link ControllerBlockEntityBase#getIndexForSlot}: the lookup is a binary search over
 * the cumulative {@code baseIndexes} list, which is sorted by construction.
 *
 * <p>{@link #milf$reuseVerifiedHandler}/{@link #milf$markHandlerVerified}: once a handler has been
 * resolved during a tick, later lookups of the same index in that tick return the cached weak
 * reference directly, as long as it has not been cleared. {@code runtimeUnloaded} is checked first
 * so an unloaded storage is never answered from a cached entry. Keyed by real ticks only
 * ({@link TickScope}).
 */
@Restriction(require = @Condition("sophisticatedcore"))
@Mixin(value = ControllerBlockEntityBase.class, remap = false)
public abstract class ControllerBlockEntityBaseMixin {
  @Shadow
  @Final
  private List<ControllerStorageKey> storageKeys;
  @Shadow
  private List<Integer> baseIndexes;
  @Shadow
  private WeakReference<IItemHandlerModifiable>[] cachedHandlers;
  @Shadow
  private boolean runtimeUnloaded;

  /** Epoch of the last tick each storage index's handler was resolved. */
  @Unique
  private long[] milf$verifiedEpoch = new long[0];

  /**
   * Binary-searches the sorted baseIndexes instead of scanning them linearly.
   */
  @Inject(method = "getIndexForSlot", at = @At("HEAD"), cancellable = true, remap = false)
  private void milf$binarySearchIndex(int slot, CallbackInfoReturnable<Integer> cir) {
    // Without this, a negative slot below the first entry would be reported as storage 0.
    if (slot < 0) {
      cir.setReturnValue(-1);
      return;
    }
    // Upper-bound search: low ends at the first entry greater than slot, so each entry is an
    // exclusive end. With baseIndexes [3, 7, 10], slot 2 gives 0, slot 3 gives 1, slot 9 gives 2
    // and slot 10 gives -1.
    int low = 0;
    int high = baseIndexes.size();
    while (low < high) {
      // The unsigned shift keeps the midpoint right even if low + high overflows int.
      int mid = (low + high) >>> 1;
      if (slot - baseIndexes.get(mid) < 0) {
        high = mid;
      } else {
        low = mid + 1;
      }
    }
    // low equal to size means the slot lies past the last storage, so an empty list always gives
    // -1.
    cir.setReturnValue(low < baseIndexes.size() ? low : -1);
  }

  /**
   * Reuses a handler already resolved this tick, provided the storage is still loaded and the
   * cached reference still resolves.
   */
  @Inject(method = "getHandlerFromIndex", at = @At("HEAD"), cancellable = true, remap = false)
  private void milf$reuseVerifiedHandler(int index, CallbackInfoReturnable<IItemHandlerModifiable> cir) {
    // Any failed guard falls through to the original method, which resolves the handler again.
    if (runtimeUnloaded || index < 0 || index >= milf$verifiedEpoch.length
        || index >= cachedHandlers.length || !TickScope.active() || milf$verifiedEpoch[index] != TickScope.epoch()) {
      return;
    }
    WeakReference<IItemHandlerModifiable> ref = cachedHandlers[index];
    // A null or cleared reference also falls through instead of returning null.
    IItemHandlerModifiable handler = ref == null ? null : ref.get();
    if (handler != null) {
      cir.setReturnValue(handler);
    }
  }

  /** A handler that really resolved is verified for the rest of the tick. */
  @Inject(method = "getHandlerFromIndex", at = @At("RETURN"), remap = false)
  private void milf$markHandlerVerified(int index, CallbackInfoReturnable<IItemHandlerModifiable> cir) {
    // EmptyItemHandler means nothing resolved, so the index stays unverified and is tried again on
    // the next call.
    if (!TickScope.active() || index < 0 || index >= storageKeys.size()
        || cir.getReturnValue() == EmptyItemHandler.INSTANCE) {
      return;
    }
    // The array grows to the storage count. The new array drops earlier marks, which only costs
    // one extra resolve per index this tick.
    if (milf$verifiedEpoch.length < storageKeys.size()) {
      milf$verifiedEpoch = new long[storageKeys.size()];
    }
    milf$verifiedEpoch[index] = TickScope.epoch();
  }
}
