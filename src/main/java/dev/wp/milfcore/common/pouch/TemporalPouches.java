package dev.wp.milfcore.common.pouch;

import ky.someone.mods.gag.config.GAGConfig;
import ky.someone.mods.gag.item.TemporalPouchItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;

/** Locates the time-sand pouch worn in the Curios "time_sand_pouch" slot. */
public final class TemporalPouches {

    /**
     * Must match the Curios slot identifier; the tag below is built from the same string.
     */
    public static final String SLOT = "time_sand_pouch";
    /** Items that may be placed in the pouch slot (curios:time_sand_pouch). */
    public static final TagKey<Item> SLOT_ITEMS = TagKey.create(Registries.ITEM,
            ResourceLocation.fromNamespaceAndPath("curios", SLOT));

    private TemporalPouches() {}

    /** The slotted pouch stack, or {@link ItemStack#EMPTY} if none. */
    public static ItemStack slotted(Player player) {
        return CuriosApi.getCuriosInventory(player)
                .flatMap(inv -> inv.getStacksHandler(SLOT))
                .map(handler -> {
                    // The first stack carrying the slot tag wins. Any later slots in the same
                    // handler are not looked at.
                    for (int i = 0; i < handler.getSlots(); i++) {
                        ItemStack stack = handler.getStacks().getStackInSlot(i);
                        if (stack.is(SLOT_ITEMS)) return stack;
                    }
                    return ItemStack.EMPTY;
                })
                .orElse(ItemStack.EMPTY);
    }

    public static boolean hasStoredTime(ItemStack pouch) {
        // Any item in the slot tag may be worn, but only a TemporalPouchItem holds grains.
        return pouch.getItem() instanceof TemporalPouchItem && storedTimeSeconds(pouch) > 0;
    }

    /** Seconds stored in a pouch stack, via the configured grains-to-duration ratio. */
    public static long storedTimeSeconds(ItemStack pouch) {
        long grains = TemporalPouchItem.getStoredGrains(pouch);
        // Multiplies before dividing so partial uses still count, e.g. 30 grains at 20 s per 10
        // grains gives 60 s.
        return grains * GAGConfig.temporalPouch.durationPerUse() / GAGConfig.temporalPouch.grainsUsed();
    }
}
