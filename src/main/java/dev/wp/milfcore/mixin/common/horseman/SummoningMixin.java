/*
 * Keeps the horse summoning manager's stored records of bound horses in step with how a horse
 * leaves or enters the world. This hook is active only when the horseman mod is present. On
 * unload, a horse removed for good while still alive has its record unbound, and the original
 * unload handling is skipped. On load, a living bound horse that the original handler returned
 * false for is stored again if no record exists for it. Both paths look up records by the owner
 * and instrument read from the horse's bound data.
 */
package dev.wp.milfcore.mixin.common.horseman;

import io.github.mortuusars.horseman.world.summoning.BoundData;
import io.github.mortuusars.horseman.world.summoning.StoredBoundHorse;
import io.github.mortuusars.horseman.world.summoning.SummonableHorse;
import io.github.mortuusars.horseman.world.summoning.Summoning;

import me.fallenbreath.conditionalmixin.api.annotation.Condition;
import me.fallenbreath.conditionalmixin.api.annotation.Restriction;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.horse.AbstractHorse;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Restriction(require = @Condition("horseman"))
@Mixin(value = Summoning.class, remap = false)
public abstract class SummoningMixin {

    // A horse removed for good without dying drops its binding instead of being stored.
    @Inject(method = "onHorseUnloaded", at = @At("HEAD"), cancellable = true, remap = false)
    private void milf$retireBindingOnDiscard(ServerLevel level, AbstractHorse horse, CallbackInfo ci) {
        Entity.RemovalReason reason = horse.getRemovalReason();
        // A null reason, a reason that keeps the entity, or a dying horse all return early, so the
        // original unload logic handles those cases unchanged.
        if (reason == null || !reason.shouldDestroy() || horse.isDeadOrDying()) return;
        BoundData data = ((SummonableHorse) horse).getHorsemanBoundData();
        if (data == null) return;

        // The cast goes through Object because the mixin class is not a Summoning at compile time,
        // though at runtime this is the target instance.
        Summoning self = (Summoning) (Object) this;
        StoredBoundHorse stored = self.getBoundHorse(data.owner(), data.instrument());
        // With no stored record there is nothing to unbind, but the call is still cancelled so the
        // original handler does not store the horse.
        if (stored != null) self.unbindHorse(level, stored);
        ci.cancel();
    }

    // A living bound horse that joins without a stored record gets one again.
    @Inject(method = "onHorseLoaded", at = @At("RETURN"), remap = false)
    private void milf$restoreBindingOnJoin(ServerLevel level, AbstractHorse horse, CallbackInfoReturnable<Boolean> cir) {
        // Runs only when the original handler returned false and the horse is alive.
        if (cir.getReturnValue() || !horse.isAlive()) return;
        BoundData data = ((SummonableHorse) horse).getHorsemanBoundData();
        if (data == null) return;

        Summoning self = (Summoning) (Object) this;
        if (self.getBoundHorse(data.owner(), data.instrument()) == null) {
            // The record is written straight into the owner's map keyed by instrument, and the
            // storage is marked dirty so the new entry is saved.
            self.getStoredHorsesOf(data.owner()).put(data.instrument(), new StoredBoundHorse(horse));
            self.getStorage().setDirty();
        }
    }
}
