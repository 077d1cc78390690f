/*
 * After the Malum repair pylon decides whether a repair target is valid, a rejected target makes
 * the pylon refresh its recipe. The original validity result is passed through unchanged.
 */
package dev.wp.milfcore.mixin.common.malum;

import com.sammy.malum.common.block.curiosities.repair_pylon.RepairPylonCoreBlockEntity;
import com.sammy.malum.common.block.storage.IMalumSpecialItemAccessPoint;
import com.sammy.malum.common.recipe.spirit_repair.SpiritRepairRecipe;

import me.fallenbreath.conditionalmixin.api.annotation.Condition;
import me.fallenbreath.conditionalmixin.api.annotation.Restriction;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Restriction(require = @Condition("malum"))
@Mixin(value = RepairPylonCoreBlockEntity.class, remap = false)
public abstract class RepairPylonCoreBlockEntityMixin {

    /**
     * Shadows the target's own updateRecipe. It is called only for its side effect, and the
     * returned recipe is ignored here.
     */
    @Shadow public abstract SpiritRepairRecipe updateRecipe();

    @Inject(method = "isRepairTargetValid", at = @At("RETURN"))
    private void milf$keepRecipeOnRejectedTarget(IMalumSpecialItemAccessPoint provider, CallbackInfoReturnable<Boolean> cir) {
        // An accepted target leaves the recipe alone, and only a false result triggers the
        // refresh.
        if (!cir.getReturnValue()) updateRecipe();
    }
}
