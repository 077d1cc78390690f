package dev.wp.milfcore.common.animus;

import com.breakinblocks.animusnv.items.ItemKeyBinding;
import com.breakinblocks.neovitae.common.datacomponent.Binding;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;

/**
 * Resolves the binding to use for a bindable item: a bound key in the offhand, or else in the
 * {@value #SLOT} Curios slot, takes the place of the item's own binding. Keys keep their own binding.
 */
public final class KeyOfBinding {
    public static final String SLOT = "bindingkey";

    private KeyOfBinding() {}

    public static Binding resolve(Player player, ItemStack stack, Binding original) {
        // A key is never redirected, so keys keep their own binding.
        if (stack.getItem() instanceof ItemKeyBinding) return original;

        var offhand = keyBinding(player.getOffhandItem());
        // The offhand key wins over any key in the curio slots.
        if (offhand != null) return offhand;

        var inventory = CuriosApi.getCuriosInventory(player).orElse(null);
        var handler = inventory == null ? null : inventory.getStacksHandler(SLOT).orElse(null);
        Binding curio = null;
        // The first slot holding a key wins. With no Curios inventory or slot, the item's own
        // binding is used.
        for (int i = 0; handler != null && i < handler.getSlots() && curio == null; i++) {
            curio = keyBinding(handler.getStacks().getStackInSlot(i));
        }
        return curio != null ? curio : original;
    }

    private static Binding keyBinding(ItemStack stack) {
        return stack.getItem() instanceof ItemKeyBinding key ? key.getBinding(stack) : null;
    }
}
