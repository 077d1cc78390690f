// Stand-in for Immersive Engineering's ArcFurnaceLogic: the arc furnace's inventory (12 inputs, 4 additives, 6 outputs,
// slag, 3 electrodes) and its capabilities.
package blusunrize.immersiveengineering.common.blocks.multiblocks.logic.arcfurnace;

import blusunrize.immersiveengineering.api.multiblocks.blocks.component.IMultiblockComponent;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;

public class ArcFurnaceLogic {
	public static final Item ELECTRODE = Registry.register(BuiltInRegistries.ITEM,
			ResourceLocation.fromNamespaceAndPath("immersiveengineering", "graphite_electrode"), new Item(new Item.Properties().stacksTo(1)));

	/**
	 * Registers nothing in this stub, unlike Immersive Engineering's arc furnace logic, which
	 * registers its capabilities here.
	 */
	public void registerCapabilities(IMultiblockComponent.CapabilityRegistrar<State> register) {}

	public static class State {
		public final ItemStackHandler inventory = new ItemStackHandler(26) {
			@Override
			public boolean isItemValid(int slot, ItemStack stack) {
				return slot < 16 ? !stack.is(ELECTRODE) : slot >= 23 && stack.is(ELECTRODE);
			}
		};
	}
}
