/*
 * Adds an item handler capability to the arc furnace multiblock at one fixed block. The handler
 * wraps the furnace state's inventory in an ArcFurnaceElectrodeHandler, and the hook is active
 * only when Immersive Engineering is loaded.
 */
package dev.wp.milfcore.mixin.common.immersiveengineering;

import blusunrize.immersiveengineering.api.multiblocks.blocks.component.IMultiblockComponent;
import blusunrize.immersiveengineering.common.blocks.multiblocks.logic.arcfurnace.ArcFurnaceLogic;

import dev.wp.milfcore.common.immersiveengineering.ArcFurnaceElectrodeHandler;

import me.fallenbreath.conditionalmixin.api.annotation.Condition;
import me.fallenbreath.conditionalmixin.api.annotation.Restriction;

import net.minecraft.core.BlockPos;
import net.neoforged.neoforge.capabilities.Capabilities;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Restriction(require = @Condition("immersiveengineering"))
@Mixin(value = ArcFurnaceLogic.class, remap = false)
public abstract class ArcFurnaceLogicMixin {

    // Exposes an electrode item handler at this position of the multiblock.
    @Inject(method = "registerCapabilities", at = @At("RETURN"))
    private void milf$exposeElectrodes(IMultiblockComponent.CapabilityRegistrar<ArcFurnaceLogic.State> register,
            CallbackInfo ci) {
        // Injected at RETURN, so this registration is added after every one the original method
        // makes. The lambda builds a new handler from the state's inventory each time the
        // capability is requested at (2, 4, 2).
        register.registerAtBlockPos(Capabilities.ItemHandler.BLOCK, new BlockPos(2, 4, 2),
                state -> new ArcFurnaceElectrodeHandler(state.inventory));
    }
}
