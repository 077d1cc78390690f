package dev.wp.milfcore.mixin.common.yigd;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import dev.wp.milfcore.common.enigmaticgraves.EnigmaticGraves;

import me.fallenbreath.conditionalmixin.api.annotation.Condition;
import me.fallenbreath.conditionalmixin.api.annotation.Restriction;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Curios that Enigmatic keeps on death are never blocked from unequipping by Yigd's
 * CuriosCompat.CuriosCompatComponent; every other stack follows Yigd's normal behaviour.
 */
@Restriction(require = { @Condition("yigd"), @Condition("enigmaticlegacyplus"), @Condition("curios") })
@Mixin(targets = "com.b1n_ry.yigd.compat.CuriosCompat$CuriosCompatComponent", remap = false)
public abstract class CuriosCompatComponentMixin {
    // Returning false lets a stack Enigmatic keeps come off its slot even where Yigd would block
    // it. Every other stack gets the original call with unchanged arguments.
    @WrapMethod(method = "blockUnequip", remap = false)
    private boolean milf$restoreEnigmaticKeeps(ItemStack stack, String slotId, int slotIndex,
            ServerPlayer player, boolean cosmetic, Operation<Boolean> original) {
        // Kept by Enigmatic: never blocked.
        if (EnigmaticGraves.keptOnDeath(player, stack)) {
            return false;
        }
        // Otherwise: Yigd's normal behaviour.
        return original.call(stack, slotId, slotIndex, player, cosmetic);
    }
}
