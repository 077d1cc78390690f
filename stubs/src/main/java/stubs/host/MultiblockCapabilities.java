// The game's capability lookup on a multiblock: what its logic registered at a position, built from the state.
package stubs.host;

import blusunrize.immersiveengineering.api.multiblocks.blocks.component.IMultiblockComponent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.neoforged.neoforge.capabilities.BlockCapability;

public final class MultiblockCapabilities<S> implements IMultiblockComponent.CapabilityRegistrar<S> {
	private final Map<List<Object>, Function<S, ?>> registered = new HashMap<>();

	@Override
	public <T> void registerAtBlockPos(BlockCapability<T, ?> capability, BlockPos pos, Function<S, T> getter) {
		registered.put(List.of(capability, pos), getter);
	}

	@SuppressWarnings("unchecked")
	public <T> T getCapability(BlockCapability<T, ?> capability, BlockPos pos, S state) {
		Function<S, ?> getter = registered.get(List.of(capability, pos));
		return getter == null ? null : (T) getter.apply(state);
	}
}
