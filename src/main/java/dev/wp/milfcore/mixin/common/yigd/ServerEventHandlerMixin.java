/*
 * Makes Yigd's living-death handler depend on a flag exposed by EnigmaticGraves, so Yigd's grave
 * handling runs only when that dispatch invokes it.
 */
package dev.wp.milfcore.mixin.common.yigd;

import com.b1n_ry.yigd.events.ServerEventHandler;

import dev.wp.milfcore.common.enigmaticgraves.EnigmaticGraves;

import me.fallenbreath.conditionalmixin.api.annotation.Condition;
import me.fallenbreath.conditionalmixin.api.annotation.Restriction;

import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Yigd's {@link com.b1n_ry.yigd.events.ServerEventHandler#onLivingDeath} only runs while
 * {@link EnigmaticGraves} is dispatching the death; any other call is cancelled.
 */
@Restriction(require = { @Condition("yigd"), @Condition("enigmaticlegacyplus") })
@Mixin(value = ServerEventHandler.class, remap = false)
public abstract class ServerEventHandlerMixin {
    // Runs at HEAD, so a cancel skips the whole original method body.
    @Inject(method = "onLivingDeath", at = @At("HEAD"), cancellable = true, remap = false)
    private void milf$deferToEnigmaticDeath(LivingDeathEvent event, CallbackInfo ci) {
        if (!EnigmaticGraves.isDispatching()) {
            // Only Yigd's handler method is cut short here; the LivingDeathEvent itself is not
            // cancelled.
            ci.cancel();
        }
    }
}
