/*
 * Rewrites the Living Ode's hover tooltip on the client when enigmaticlegacyplus is loaded. Each
 * TooltipHandler.line call inside LivingOde.appendHoverText goes through a key switch: four known
 * keys are swapped for milfcore keys, and any other key passes through unchanged. After the
 * original body finishes, one more line with a reset hint is appended. The two injections share no
 * state and both act within a single appendHoverText call.
 */
package dev.wp.milfcore.mixin.client.enigmaticlegacyplus;

import auviotre.enigmatic.legacy.contents.item.books.LivingOde;
import auviotre.enigmatic.legacy.handlers.TooltipHandler;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.util.List;

import me.fallenbreath.conditionalmixin.api.annotation.Condition;
import me.fallenbreath.conditionalmixin.api.annotation.Restriction;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Restriction(require = @Condition("enigmaticlegacyplus"))
@Mixin(value = LivingOde.class, remap = false)
public abstract class LivingOdeTooltipMixin {

    @WrapOperation(method = "appendHoverText", remap = false, at = @At(value = "INVOKE",
            target = "Lauviotre/enigmatic/legacy/handlers/TooltipHandler;"
                    + "line(Ljava/util/List;Ljava/lang/String;)V"))
    private void milf$rewriteProtectionTooltip(List<Component> tooltip, String key,
                                               Operation<Void> original) {
        // Only an exact string match is rewritten, so odeToLiving2 becomes ode_to_living_revoke.
        // An unlisted key falls to default and is written as it was, so no original line is
        // dropped, only relabelled.
        String replacement = switch (key) {
            case "tooltip.enigmaticlegacy.odeToLiving2" -> "tooltip.milfcore.ode_to_living_revoke";
            case "tooltip.enigmaticlegacy.odeToLiving3" -> "tooltip.milfcore.ode_to_living_kind";
            case "tooltip.enigmaticlegacy.animalGuidebook1" -> "tooltip.milfcore.ode_to_living_animals";
            case "tooltip.enigmaticlegacy.odeToLiving4" -> "tooltip.milfcore.ode_to_living_use";
            default -> key;
        };
        original.call(tooltip, replacement);
    }

    /**
     * TAIL places the reset hint at the end of the method, after the lines the original body
     * wrote.
     */
    @Inject(method = "appendHoverText", at = @At("TAIL"), remap = false)
    private void milf$appendResetHint(ItemStack stack, Item.TooltipContext context, List<Component> tooltip,
                                      TooltipFlag flag, CallbackInfo ci) {
        TooltipHandler.line(tooltip, "tooltip.milfcore.ode_to_living_reset");
    }
}
