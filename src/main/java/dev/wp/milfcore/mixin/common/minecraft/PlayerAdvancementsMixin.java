/*
 * Wraps the broadcast that announces a completed advancement so the chat line comes from
 * TeamAdvancements.announcement. The announcement gets both the advancement's player and the
 * original message. Through its Restriction, the mixin is applied only when embersclaims is
 * loaded. The original broadcast runs at most once, with the replacement message and the original
 * overlay flag.
 */
package dev.wp.milfcore.mixin.common.minecraft;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.wp.milfcore.common.advancement.TeamAdvancements;

import me.fallenbreath.conditionalmixin.api.annotation.Condition;
import me.fallenbreath.conditionalmixin.api.annotation.Restriction;

import net.minecraft.network.chat.Component;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Sends the chat announcement of a completed advancement through the team announcement.
 */
@Restriction(require = @Condition("embersclaims"))
@Mixin(PlayerAdvancements.class)
public abstract class PlayerAdvancementsMixin {

    /**
     * The PlayerAdvancements instance's own player, read here so that announcement knows whose
     * completion is being broadcast.
     */
    @Shadow
    private ServerPlayer player;

    // award broadcasts from the lambda it hands the advancement's display; javac numbers that lambda, so it is matched
    // by name pattern.
    @WrapOperation(method = "/^lambda\\$award\\$\\d+$/", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/server/players/PlayerList;broadcastSystemMessage(Lnet/minecraft/network/chat/Component;Z)V"))
    private void milf$announceTeam(PlayerList playerList, Component message, boolean overlay, Operation<Void> original) {
        // A null announcement (progress copied to a teammate) is not broadcast at all.
        Component announcement = TeamAdvancements.announcement(player, message);
        // The overlay flag passes through untouched, so only the text of the broadcast can change,
        // never where it is shown.
        if (announcement != null) original.call(playerList, announcement, overlay);
    }
}
