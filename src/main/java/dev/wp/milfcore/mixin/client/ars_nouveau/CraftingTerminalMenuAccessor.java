/*
 * Exposes CraftingTerminalMenu's storageSlotList through a generated getter for code outside the
 * menu, loaded only when Ars Nouveau is present.
 */
package dev.wp.milfcore.mixin.client.ars_nouveau;

import com.hollingsworth.arsnouveau.client.container.CraftingTerminalMenu;
import com.hollingsworth.arsnouveau.client.container.SlotStorage;

import java.util.List;

import me.fallenbreath.conditionalmixin.api.annotation.Condition;
import me.fallenbreath.conditionalmixin.api.annotation.Restriction;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Restriction(require = @Condition("ars_nouveau"))
@Mixin(CraftingTerminalMenu.class)
public interface CraftingTerminalMenuAccessor {
    /**
     * Returns the field itself, so changes through it reach the menu.
     */
    @Accessor("storageSlotList")
    List<SlotStorage> milf$storageSlotList();
}
