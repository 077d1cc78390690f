/*
 * After CraftingTerminalMenu.init, replaces its storage slot list with a 9-column by 10-row grid
 * of 90 slots spaced 18 pixels apart from (13, 21).
 */
package dev.wp.milfcore.mixin.client.ars_nouveau;

import com.hollingsworth.arsnouveau.client.container.CraftingTerminalMenu;
import com.hollingsworth.arsnouveau.client.container.SlotStorage;

import java.util.List;

import me.fallenbreath.conditionalmixin.api.annotation.Condition;
import me.fallenbreath.conditionalmixin.api.annotation.Restriction;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Restriction(require = @Condition("ars_nouveau"))
@Mixin(CraftingTerminalMenu.class)
public abstract class CraftingTerminalMenuMixin {

    @Shadow protected List<SlotStorage> storageSlotList;

    @Inject(method = "init", at = @At("TAIL"))
    private void milf$enlargeStorageGrid(CallbackInfo ci) {
        // Clearing first drops the slots init built, so the new grid replaces them instead of
        // being appended.
        this.storageSlotList.clear();

        int storageCols = 9;
        int storageRows = 10;
        int storageStartX = 13;
        int storageStartY = 21;

        for (int y = 0; y < storageRows; ++y) {
            for (int x = 0; x < storageCols; ++x) {
                // The flag is true only for rows 0 to 2, the first 27 slots; the last slot, x=8
                // and y=9, lands at (157, 183).
                this.storageSlotList.add(new SlotStorage(storageStartX + x * 18, storageStartY + y * 18, y < 3));
            }
        }
    }
}
