package dev.wp.milfcore.networking.payloads;

import com.hollingsworth.arsnouveau.client.container.CraftingTerminalMenu;

import dev.wp.milfcore.MILostFavorCore;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * Crafting-terminal recipe sync: client → server to PREVIEW or CRAFT a recipe into the lectern's
 * live grid/menu.
 *
 * @param containerId the targeted lectern menu — validated against the sender's OPEN menu
 *                    before anything is touched, so a stale or forged id is a no-op
 * @param destination one of {@link #FILL}, {@link #CURSOR}, {@link #INVENTORY}
 * @param amount      batch count for {@link #INVENTORY} (clamped server-side)
 */
public record LecternCraftPayload(
        int containerId,
        int destination,
        int amount,
        List<List<ItemStack>> inputs
) implements CustomPacketPayload {
    /** Place the inputs in the grid — shown in preview, NOT crafted. */
    public static final int FILL = 0;

    /** Craft one batch onto the cursor. */
    public static final int CURSOR = 1;

    /** Craft as many batches as the grid permits, straight into the player's inventory. */
    public static final int INVENTORY = 2;

    public static final CustomPacketPayload.Type<LecternCraftPayload> TYPE = new CustomPacketPayload.Type<>(MILostFavorCore.locate("lectern_craft"));

    /** Upper bound on each slot's candidate list. */
    public static final int MAX_CANDIDATES = 256;

    /**
     * Decoding is bounded to at most 9 slot lists, each with at most MAX_CANDIDATES stacks. A
     * longer list fails to decode instead of being read.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, List<List<ItemStack>>> INPUTS_CODEC = ItemStack.OPTIONAL_STREAM_CODEC.apply(ByteBufCodecs.list(MAX_CANDIDATES))
            .apply(ByteBufCodecs.list(9));

    /**
     * Wire order is containerId, destination, amount, inputs. Reordering breaks clients and
     * servers that disagree.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, LecternCraftPayload> CODEC = StreamCodec.composite(ByteBufCodecs.VAR_INT,
            LecternCraftPayload::containerId, ByteBufCodecs.VAR_INT, LecternCraftPayload::destination,
            ByteBufCodecs.VAR_INT, LecternCraftPayload::amount, INPUTS_CODEC, LecternCraftPayload::inputs,
            LecternCraftPayload::new);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static IPayloadHandler<LecternCraftPayload> getPayloadHandler() {
        return (payload, context) -> {
            if(!(context.player() instanceof ServerPlayer player)) return;

            // the lectern menu must be OPEN, matching, and the player in reach — never touch
            // state against a closed/stale menu
            if(!(player.containerMenu instanceof CraftingTerminalMenu menu)) return;
            if(menu.containerId != payload.containerId() || !menu.stillValid(player)) return;

            // a CRAFT with a non-empty cursor is refused outright: every mode reaching a craft
            // path requires an empty cursor
            boolean cursorFree = payload.destination() == LecternCraftPayload.FILL || menu.getCarried().isEmpty();
            // FILL may proceed while the cursor holds a stack, since it never crafts.
            if(!cursorFree) return;

            // overwrite the input slots with the candidates
            menu.onTransferHandler(payload.inputs());
            // The inputs are applied for every mode, so CURSOR and INVENTORY read the result the
            // new grid produces.
            if(payload.destination() == LecternCraftPayload.FILL) return; // preview only

            int result = menu.getResultSlotIndex();
            if(menu.getSlot(result).getItem().isEmpty()) return; // no recipe, no craft

            // CURSOR is one PICKUP click on the result slot, as if the player clicked it.
            // Otherwise amount is clamped to between 1 and gridBatches: 0 or negative gives 1, and
            // 100 against a grid limit of 64 gives 64.
            if(payload.destination() == LecternCraftPayload.CURSOR) {
                menu.clicked(result, 0, ClickType.PICKUP, player);
            } else craftBatches(menu, player, result, Math.min(Math.max(1, payload.amount()), gridBatches(menu)));

            // Sends the slot and cursor changes made above back to the client.
            menu.broadcastChanges();
        };
    }

    /**
     * Whole batches the grid can yield: the minimum max-stack over the populated crafting
     * slots, or 1 if none is populated.
     */
    private static int gridBatches(CraftingTerminalMenu menu) {
        int min = Integer.MAX_VALUE;

        for(Slot slot : menu.slots) {
            // Only crafting slots count. Populated slots whose items stack to 64 and 16 give 16.
            if(slot instanceof CraftingTerminalMenu.SlotCrafting && slot.hasItem()) min = Math.min(min, slot.getMaxStackSize(slot.getItem()));
        }

        // An empty grid still allows one batch.
        return min == Integer.MAX_VALUE ? 1 : min;
    }

    /**
     * Crafts up to {@code batches} batches into the player's inventory through CLICKS on the
     * result slot. Stops the instant the grid dries up, the player's inventory fills, or the
     * output stops matching the first batch's item — inputs are never lost to a full inventory.
     */
    private static void craftBatches(CraftingTerminalMenu menu, ServerPlayer player, int result, int batches) {
        for(int i = 0; i < batches; i++) {
            ItemStack output = menu.getSlot(result).getItem();
            // Room is checked before clicking, so a click never pulls output the inventory cannot
            // take.
            if(output.isEmpty() || !hasRoom(player.getInventory(), output)) return;

            menu.clicked(result, 0, ClickType.PICKUP, player); // lands on the cursor

            // A copy is added because Inventory.add shrinks the stack it is given. Whatever it
            // could not place stays in produced.
            ItemStack produced = menu.getCarried().copy();
            player.getInventory().add(produced);

            // whatever could not be added stays on the cursor
            menu.setCarried(produced.isEmpty() ? ItemStack.EMPTY : produced);

            if(!menu.getCarried().isEmpty()) return; // partial place — the cursor is occupied now; stop rather than guess

            // the recipe may have changed mid-loop (shapeless leftovers like buckets) — only a
            // repeat of the FIRST batch's item continues the craft
            ItemStack now = menu.getSlot(result).getItem();
            // An empty result is left for the empty check at the top of the next pass.
            if(!now.isEmpty() && !ItemStack.isSameItemSameComponents(now, output)) return;
        }
    }

    private static boolean hasRoom(Inventory inventory, ItemStack template) {
        // Only the main item list is counted, not armour or offhand.
        int room = 0, stackLimit = inventory.getMaxStackSize(template);

        for(ItemStack stack : inventory.items) {
            if(stack.isEmpty()) room += stackLimit;
            else if(ItemStack.isSameItemSameComponents(stack, template)) room += Math.max(0, stackLimit - stack.getCount());

            // Returns once the running room covers the output count. With a limit of 64, one slot
            // holding 60 and output 8: 4 from that slot, then an empty slot adds 64, giving true.
            if(room >= template.getCount()) return true;
        }

        return false;
    }
}
