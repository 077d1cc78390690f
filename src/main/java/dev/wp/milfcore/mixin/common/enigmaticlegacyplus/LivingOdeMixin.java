/*
 * Changes LivingOde's entity-interaction logic and gives the book a use action. In
 * interactLivingEntity, the containInList result is negated and the removeFromList call becomes
 * addBlackList. use keeps a per-player click count and last-click time in a static map that only
 * the server touches. It clears the stack's BLACKLIST component after three counted sneak-uses in
 * a row. The map entry is dropped on reset or on any use that does not count.
 */
package dev.wp.milfcore.mixin.common.enigmaticlegacyplus;

import auviotre.enigmatic.legacy.contents.item.books.LivingOde;
import auviotre.enigmatic.legacy.registries.EnigmaticComponents;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.fallenbreath.conditionalmixin.api.annotation.Condition;
import me.fallenbreath.conditionalmixin.api.annotation.Restriction;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

// inverts the list handling on entity interaction and adds use(): sneak-using the book
// three times in a row, each within the window of the last, clears BLACKLIST
@Restriction(require = @Condition("enigmaticlegacyplus"))
@Mixin(value = LivingOde.class, remap = false)
public abstract class LivingOdeMixin {

    /**
     * The number of counted sneak-uses needed for a reset; it is also the total shown in the
     * warning message.
     */
    @Unique
    private static final int MILF$CLICKS_REQUIRED = 3;
    // a click more than this many ticks after the previous one starts the count over
    @Unique
    private static final long MILF$WINDOW_TICKS = 60;
    // server-side bookkeeping, uuid -> {clicks, last game time}
    @Unique
    private static final Map<UUID, long[]> MILF$PROGRESS = new HashMap<>();

    // inverts the list check in interactLivingEntity
    @ModifyExpressionValue(method = "interactLivingEntity", remap = false,
            at = @At(value = "INVOKE",
                    target = "Lauviotre/enigmatic/legacy/contents/item/books/LivingOde;"
                            + "containInList(Lnet/minecraft/world/item/ItemStack;"
                            + "Lnet/minecraft/world/entity/LivingEntity;)Z"))
    private static boolean milf$protectOnUseOnly(boolean listed) {
        return !listed;
    }

    @WrapOperation(method = "interactLivingEntity", remap = false,
            at = @At(value = "INVOKE",
                    target = "Lauviotre/enigmatic/legacy/contents/item/books/LivingOde;"
                            + "removeFromList(Lnet/minecraft/world/item/ItemStack;"
                            + "Lnet/minecraft/world/entity/LivingEntity;)V"))
    private static void milf$addToListOnUse(ItemStack ode, LivingEntity target,
                                        Operation<Void> original) {
        // original is skipped, so at this point the entity is added to the list rather than
        // removed.
        LivingOde.addBlackList(ode, target);
    }

    /**
     * This method has no injector annotation, so it is merged into LivingOde, where it overrides
     * Item.use and replaces any use LivingOde declares itself.
     */
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // get returns null when the stack has no BLACKLIST component, hence the null check below.
        List<String> blackList = stack.get(EnigmaticComponents.BLACKLIST.get());
        // only a sneak-use with a non-empty list counts toward a reset
        if (player.isShiftKeyDown() && blackList != null && !blackList.isEmpty()) {
            // The client returns success without counting. The map is static and can be shared by
            // client and server in one process, so counting only on the server keeps a click from
            // being counted twice.
            if (level.isClientSide()) return InteractionResultHolder.success(stack);

            long now = level.getGameTime();
            // A new player starts at {0, now}, so the window check below passes and the first
            // click counts as 1.
            long[] progress = MILF$PROGRESS.computeIfAbsent(player.getUUID(),
                    k -> new long[]{0, now});
            // Clicks at ticks 100, 150 and 200 count as 1, 2 and 3 and trigger the reset. If the
            // second click came at 161 instead, 161 - 100 = 61 exceeds 60 and the count restarts
            // at 1. A gap of exactly 60 still counts.
            if (now - progress[1] > MILF$WINDOW_TICKS) progress[0] = 0;
            progress[0]++;
            progress[1] = now;

            // Removing the map entry makes the next sneak-use start from zero. Removing the
            // component leaves the stack with no list, which the null check above treats as
            // nothing to reset.
            if (progress[0] >= MILF$CLICKS_REQUIRED) {
                MILF$PROGRESS.remove(player.getUUID());
                stack.remove(EnigmaticComponents.BLACKLIST.get());
                // Passing null as the player sends the sound to every nearby player, including the
                // one who used the book.
                level.playSound(null, player.getX(), player.getY(), player.getZ(),
                        SoundEvents.BOOK_PAGE_TURN, SoundSource.PLAYERS, 0.8F, 1.2F);
                player.displayClientMessage(
                        Component.translatable("message.milfcore.ode_to_living.reset_done")
                                .withStyle(ChatFormatting.GREEN), true);
            } else {
                // The arguments are the remaining clicks, the clicks so far and the total; after
                // the first click they are 2, 1 and 3. The true flag shows the message on the
                // action bar.
                player.displayClientMessage(Component.translatable(
                                "message.milfcore.ode_to_living.reset_warning",
                                MILF$CLICKS_REQUIRED - progress[0], progress[0], MILF$CLICKS_REQUIRED)
                        .withStyle(ChatFormatting.RED), true);
            }
            return InteractionResultHolder.success(stack);
        }
        // Any use that does not count, such as a normal use or a sneak-use with an empty list,
        // discards progress, so the counted clicks must come one after another.
        if (!level.isClientSide()) MILF$PROGRESS.remove(player.getUUID());
        return InteractionResultHolder.pass(stack);
    }
}
