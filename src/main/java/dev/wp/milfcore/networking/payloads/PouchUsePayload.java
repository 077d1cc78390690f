package dev.wp.milfcore.networking.payloads;

import dev.wp.milfcore.MILostFavorCore;
import dev.wp.milfcore.common.pouch.TemporalPouches;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * Client → server: "use the slotted Temporal Accelerator (hourglass) on this block". The server
 * re-verifies everything (slot holds the hourglass, block loaded, in reach, interactable) before
 * running it as a real {@link ItemStack#useOn} — so a forged payload can't use an arbitrary item
 * or touch a far block.
 */
public record PouchUsePayload(
        BlockPos pos
) implements CustomPacketPayload {
    public static final Type<PouchUsePayload> TYPE =
            new Type<>(MILostFavorCore.locate("pouch_use"));

    /**
     * Only a position travels. The item, face and hand are all chosen on the server.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PouchUsePayload> CODEC =
            StreamCodec.composite(
                    BlockPos.STREAM_CODEC, PouchUsePayload::pos,
                    PouchUsePayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static IPayloadHandler<PouchUsePayload> getPayloadHandler() {
        return (payload, context) -> {
            if (context.player() instanceof ServerPlayer player) {
                ServerLevel level = player.serverLevel();

                BlockPos pos = payload.pos();
                // The loaded check comes before anything that reads the block at pos.
                if (player.isSpectator() || !level.isLoaded(pos)) return;                  // off / unloaded
                // Allows 1.0 block beyond the player's normal block interaction range.
                if (!player.canInteractWithBlock(pos, 1.0D)) return;                       // out of reach
                if (!level.mayInteract(player, pos)) return;                               // protection

                // the hourglass must be CURRENTLY slotted — the client never gets to choose the item
                ItemStack accelerator = TemporalPouches.slotted(player);
                if (accelerator.isEmpty()) return;

                // Always hits the block centre from the top face, because the client sends no face
                // or hit point.
                BlockHitResult hit = new BlockHitResult(
                        Vec3.atCenterOf(pos), Direction.UP, pos, false);

                // use it as if sneaking, then restore the player's own sneak state
                boolean wasSneaking = player.isShiftKeyDown();
                InteractionResult result;

                // The finally block restores the sneak state even if useOn throws.
                try {
                    player.setShiftKeyDown(true);
                    // MAIN_HAND is passed as the hand, but the stack used is the slotted one, not
                    // what the hand holds.
                    result = accelerator.useOn(new UseOnContext(level, player, InteractionHand.MAIN_HAND, accelerator, hit));
                } finally {
                    player.setShiftKeyDown(wasSneaking);
                }

                // Swings only when the item reports a result that should swing. true also plays
                // the swing on the player's own client.
                if (result.shouldSwing()) {
                    player.swing(InteractionHand.MAIN_HAND, true);
                }
            }
        };
    }
}
