// Stand-in for Immersive Engineering's IMultiblockComponent: its registrar of capabilities at multiblock positions.
package blusunrize.immersiveengineering.api.multiblocks.blocks.component;

import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.neoforged.neoforge.capabilities.BlockCapability;

public interface IMultiblockComponent {
	interface CapabilityRegistrar<State> {
		<T> void registerAtBlockPos(BlockCapability<T, ?> capability, BlockPos pos, Function<State, T> getter);
	}
}
