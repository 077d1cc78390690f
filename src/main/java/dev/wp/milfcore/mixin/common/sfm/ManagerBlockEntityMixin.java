/*
 * Brackets each manager program tick between TickScope.enter and TickScope.exit. Whatever
 * TickScope keeps for a tick is therefore opened just before Program.tick runs and closed right
 * after it.
 */
package dev.wp.milfcore.mixin.common.sfm;

import ca.teamdman.sfm.common.blockentity.ManagerBlockEntity;
import ca.teamdman.sfml.ast.Program;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.wp.milfcore.common.tick.TickScope;

import me.fallenbreath.conditionalmixin.api.annotation.Condition;
import me.fallenbreath.conditionalmixin.api.annotation.Restriction;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Restriction(require = @Condition("sfm"))
@Mixin(value = ManagerBlockEntity.class, remap = false)
public abstract class ManagerBlockEntityMixin {

    @WrapOperation(
        method = "serverTick",
        remap = false,
        at = @At(value = "INVOKE", target = "Lca/teamdman/sfml/ast/Program;tick(Lca/teamdman/sfm/common/blockentity/ManagerBlockEntity;)Z")
    )
    private static boolean milf$scopeProgramTick(Program program, ManagerBlockEntity manager, Operation<Boolean> original) {
        // enter is called before the try, so exit only runs once enter has returned. The finally
        // block keeps the two paired even when the program tick throws.
        TickScope.enter();
        try {
            return original.call(program, manager);
        } finally {
            TickScope.exit();
        }
    }
}
