/*
 * Guards a FindMe client key handler so that it only goes ahead while an item tooltip is showing.
 * At the head of the lambda it checks three things: that a world is loaded, that FindMe has a
 * last-rendered stack, and that the tooltip was drawn within the last three game ticks. If any
 * check fails, the handler returns pass and the original lambda body never runs.
 */
package dev.wp.milfcore.mixin.client.findme;

import com.buuz135.findme.FindMeModClient;

import dev.architectury.event.EventResult;

import me.fallenbreath.conditionalmixin.api.annotation.Condition;
import me.fallenbreath.conditionalmixin.api.annotation.Restriction;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Restriction(require = @Condition("findme"))
@Mixin(value = FindMeModClient.class, remap = false)
public abstract class FindMeModClientMixin {

    // When nothing is hovered the tooltip has no stack to search. Pass the event
    // through so other handlers keep working.
    @Inject(method = "lambda$init$2", at = @At("HEAD"), cancellable = true)
    private static void milf$requireHoveredStack(Minecraft minecraft, int key, int scanCode, int action, int modifiers,
                                                 CallbackInfoReturnable<EventResult> cir) {
        // With lastTooltipTime at 100, a key press at game time 102 counts as hovering, while one
        // at 103 does not. The level null check comes first, so getGameTime is never called
        // without a world.
        boolean notHovering = minecraft.level == null || FindMeModClient.lastRenderedStack.isEmpty()
                || minecraft.level.getGameTime() - FindMeModClient.lastTooltipTime >= 3;
        if (notHovering) {
            cir.setReturnValue(EventResult.pass());
        }
    }
}
