/*
 * When Apothic Enchanting is loaded, clears the focused widget of EnchLibraryScreen at the end of
 * init, gated by the same client option as the gem case screen.
 */
package dev.wp.milfcore.mixin.client.apothic_enchanting;

import dev.shadowsoffire.apothic_enchanting.library.EnchLibraryScreen;
import dev.wp.milfcore.client.ClientConfig;

import me.fallenbreath.conditionalmixin.api.annotation.Condition;
import me.fallenbreath.conditionalmixin.api.annotation.Restriction;

import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Restriction(require = @Condition("apothic_enchanting"))
@Mixin(value = EnchLibraryScreen.class, remap = false)
public abstract class EnchLibraryScreenMixin {

    /**
     * Injecting at TAIL means focus set during any earlier part of init is undone; with the option
     * off, init's result is kept as is.
     */
    @Inject(method = "init", at = @At("TAIL"))
    private void milf$skipSearchAutofocus(CallbackInfo ci) {
        if (ClientConfig.APOTHIC_SEARCH_DISABLE_AUTOFOCUS.get()) {
            ((Screen) (Object) this).setFocused(null);
        }
    }
}
