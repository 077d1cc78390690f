/*
 * Changes how the Living Ode's event handlers read and update the entity list stored on the book.
 * isProtectedAnimal sees the negation of whatever containInList returns. onDamageIncoming removes
 * the hit target from the list at the point where it used to add it. Together with LivingOdeMixin,
 * which adds entities on use, both directions of list membership are reversed.
 */
package dev.wp.milfcore.mixin.common.enigmaticlegacyplus;

import auviotre.enigmatic.legacy.contents.item.books.LivingOde;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import me.fallenbreath.conditionalmixin.api.annotation.Condition;
import me.fallenbreath.conditionalmixin.api.annotation.Restriction;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

// inverts the meaning of the book's list
@Restriction(require = @Condition("enigmaticlegacyplus"))
@Mixin(value = LivingOde.Events.class, remap = false)
public abstract class LivingOdeEventsMixin {

    @ModifyExpressionValue(method = "isProtectedAnimal", remap = false,
            at = @At(value = "INVOKE",
                    target = "Lauviotre/enigmatic/legacy/contents/item/books/LivingOde;"
                            + "containInList(Lnet/minecraft/world/item/ItemStack;"
                            + "Lnet/minecraft/world/entity/LivingEntity;)Z"))
    private static boolean milf$protectOnlyListed(boolean listed) {
        // Every containInList result inside isProtectedAnimal is flipped. An entity on the book's
        // list yields false here, and one not on it yields true.
        return !listed;
    }

    // where a hit would add the target to the list, remove it from the list instead
    @WrapOperation(method = "onDamageIncoming", remap = false,
            at = @At(value = "INVOKE",
                    target = "Lauviotre/enigmatic/legacy/contents/item/books/LivingOde;"
                            + "addBlackList(Lnet/minecraft/world/item/ItemStack;"
                            + "Lnet/minecraft/world/entity/LivingEntity;)V"))
    private static void milf$removeFromListOnHit(ItemStack ode, LivingEntity target,
                                        Operation<Void> original) {
        // original is never called, so the add never happens; removeFromList runs with the same
        // stack and target instead.
        LivingOde.removeFromList(ode, target);
    }
}
