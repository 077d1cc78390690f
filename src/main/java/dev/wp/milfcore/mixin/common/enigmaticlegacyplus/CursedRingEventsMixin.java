/*
 * Wraps the whole CursedRing.Events.onConfirmedDeath handler, so
 * EnigmaticGraves.afterConfirmedDeath receives the same death event once the original handler has
 * returned or thrown.
 */
package dev.wp.milfcore.mixin.common.enigmaticlegacyplus;

import auviotre.enigmatic.legacy.contents.item.rings.CursedRing;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import dev.wp.milfcore.common.enigmaticgraves.EnigmaticGraves;

import me.fallenbreath.conditionalmixin.api.annotation.Condition;
import me.fallenbreath.conditionalmixin.api.annotation.Restriction;

import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

import org.spongepowered.asm.mixin.Mixin;

// requires yigd. @WrapMethod makes sure the grave hook runs after onConfirmedDeath,
// even when it throws.
@Restriction(require = {@Condition("enigmaticlegacyplus"), @Condition("yigd")})
@Mixin(value = CursedRing.Events.class, remap = false)
public abstract class CursedRingEventsMixin {

    @WrapMethod(method = "onConfirmedDeath", remap = false)
    private static void milf$graveAfterConfirmedDeath(LivingDeathEvent event, Operation<Void> original) {
        // The finally block runs the grave hook and then lets any exception from the original keep
        // propagating rather than swallowing it. If the grave hook itself throws, that exception
        // replaces the original one.
        try {
            original.call(event);
        } finally {
            EnigmaticGraves.afterConfirmedDeath(event);
        }
    }
}
