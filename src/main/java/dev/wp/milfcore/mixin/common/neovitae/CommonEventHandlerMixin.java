/*
 * Lets KeyOfBinding replace the Binding that Neo Vitae's interaction handler creates. The hook is
 * active only when both neovitae and animusnv are loaded.
 */
package dev.wp.milfcore.mixin.common.neovitae;

import com.breakinblocks.neovitae.common.datacomponent.Binding;
import com.breakinblocks.neovitae.common.event.CommonEventHandler;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.sugar.Local;

import dev.wp.milfcore.common.animus.KeyOfBinding;

import me.fallenbreath.conditionalmixin.api.annotation.Condition;
import me.fallenbreath.conditionalmixin.api.annotation.Restriction;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Restriction(require = {@Condition("neovitae"), @Condition("animusnv")})
@Mixin(value = CommonEventHandler.class, remap = false)
public abstract class CommonEventHandlerMixin {

    // ordinal = 0 selects only the first Binding construction in onInteract, so any later ones
    // keep their original value.
    @ModifyExpressionValue(
            method = "onInteract",
            at = @At(value = "NEW", target = "com/breakinblocks/neovitae/common/datacomponent/Binding", ordinal = 0),
            remap = false
    )
    private static Binding milf$keyOfBinding(Binding original, @Local Player player, @Local ItemStack held) {
        // resolve receives the player, the held stack and the freshly built binding, and its
        // result is used in place of that binding.
        return KeyOfBinding.resolve(player, held, original);
    }
}
