/*
 * Swaps the level and position handed to Yigd's grave constructor for the player's Enigmatic
 * respawn point whenever EnigmaticGraves says the player escapes to respawn. Owner, inventory,
 * experience, death message and killer always pass through unchanged.
 */
package dev.wp.milfcore.mixin.common.yigd;

import auviotre.enigmatic.legacy.handlers.SoulArchive;

import com.b1n_ry.yigd.DeathHandler;
import com.b1n_ry.yigd.components.ExpComponent;
import com.b1n_ry.yigd.components.GraveComponent;
import com.b1n_ry.yigd.components.InventoryComponent;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import dev.wp.milfcore.common.enigmaticgraves.EnigmaticGraves;

import java.util.UUID;

import me.fallenbreath.conditionalmixin.api.annotation.Condition;
import me.fallenbreath.conditionalmixin.api.annotation.Restriction;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * When the player escapes to their respawn point, Yigd's grave is placed AT the respawn point
 * (its dimension + position) instead of where they died.
 */
@Restriction(require = { @Condition("yigd"), @Condition("enigmaticlegacyplus") })
@Mixin(value = DeathHandler.class, remap = false)
public abstract class DeathHandlerMixin {
    // Wraps the `new GraveComponent(...)` expression inside DeathHandler's constructor, so
    // whatever this returns becomes the grave; `@Local(argsOnly = true)` pulls the dying
    // ServerPlayer from the constructor's own arguments.
    @WrapOperation(
            method = "<init>",
            remap = false,
            at = @At(value = "NEW", target = "com/b1n_ry/yigd/components/GraveComponent")
    )
    private GraveComponent milf$graveAtRespawn(ResolvableProfile owner, InventoryComponent inventory, ExpComponent exp,
                                               ServerLevel world, Vec3 pos, Component deathMessage, UUID killerId,
                                               Operation<GraveComponent> original, @Local(argsOnly = true) ServerPlayer player) {
        if (EnigmaticGraves.escapesToRespawn(player)) {
            // The respawn point is looked up only after the escape check passes.
            SoulArchive.DimensionalPosition respawn = EnigmaticGraves.respawnPosition(player);
            // The grave lands in the respawn dimension, at the origin EnigmaticGraves derives from
            // that position.
            return original.call(owner, inventory, exp, respawn.getWorld(), EnigmaticGraves.graveOrigin(respawn), deathMessage, killerId);
        }
        // No escape: Yigd's own death level and position.
        return original.call(owner, inventory, exp, world, pos, deathMessage, killerId);
    }
}
