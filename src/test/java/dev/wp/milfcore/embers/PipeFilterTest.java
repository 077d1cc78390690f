/*
 * Builds a pipe, a fluid transfer block and an always-accepting tank, then routes fluid from the
 * pipe and reads how much the tank took. The outcome depends only on the transfer block's filter.
 * It shows that a rejecting filter cuts off the target behind it, and how filters with and without
 * data components match.
 */
package dev.wp.milfcore.embers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.rekindled.embers.blockentity.FluidPipeBlockEntityBase;
import com.rekindled.embers.blockentity.FluidTransferBlockEntity;
import com.rekindled.embers.blockentity.PipeNetworkUtil;

import java.lang.reflect.Proxy;

import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.host.Agent;
import stubs.host.Host;

/** Job 25: fluid pipes drop targets behind a fluid transfer block whose filter rejects the fluid. */
class PipeFilterTest {
	/**
	 * A component type whose only job is to make a fluid stack that differs from WATER by its
	 * components alone.
	 */
	static final DataComponentType<String> SALT = new DataComponentType<>("test:salt");
	/**
	 * SALTY starts as a plain copy of WATER and gets its component in the static block below.
	 */
	static final FluidStack WATER = new FluidStack(Fluids.WATER, 100), SALTY = WATER.copy();
	/** A tank that takes all it is offered; routeFluid only fills. */
	static final IFluidHandler SINK = (IFluidHandler) Proxy.newProxyInstance(IFluidHandler.class.getClassLoader(),
			new Class<?>[] {IFluidHandler.class}, (proxy, method, args) -> ((FluidStack) args[0]).getAmount());

	static {
		// The component is set after the copy, so WATER itself stays without components.
		SALTY.set(SALT, "sea");
	}

	@BeforeEach
	void start() {
		Host.start(Dist.DEDICATED_SERVER, Agent.ALL_MODS);
	}

	/** Routes the resource from a pipe through a transfer block with the filter to a tank; what the tank got. */
	static int route(FluidStack filter, FluidStack resource) {
		FluidPipeBlockEntityBase pipe = new FluidPipeBlockEntityBase();
		FluidTransferBlockEntity transfer = new FluidTransferBlockEntity();
		transfer.filterFluid = filter;
		// The pipe sees the transfer block to the north; the transfer block sees the pipe to the
		// south and the sink to the north, giving one route: pipe, transfer, sink.
		pipe.connections.put(Direction.NORTH, transfer);
		transfer.connections.put(Direction.SOUTH, pipe);
		transfer.connections.put(Direction.NORTH, SINK);
		// EXECUTE makes the fill real; the returned amount is what reached the sink, either 0 or
		// the whole 100.
		return PipeNetworkUtil.routeFluid(pipe, Direction.DOWN, resource, IFluidHandler.FluidAction.EXECUTE);
	}

	@Test
	void targetBehindARejectingFilterGetsNone() {
		// A lava filter rejects water, so the sink behind it gets nothing.
		assertEquals(0, route(new FluidStack(Fluids.LAVA, 1), WATER));
	}

	@Test
	void filterMatchesByTypeWithoutComponentsAndByComponentsWithThem() {
		// A filter without components matches by fluid type, so salty water passes a plain water
		// filter.
		assertEquals(100, route(WATER.copyWithAmount(1), SALTY));
		// A filter with a component rejects water that lacks it.
		assertEquals(0, route(SALTY.copyWithAmount(1), WATER));
		assertEquals(100, route(SALTY.copyWithAmount(1), SALTY));
		// An empty filter lets everything through.
		assertEquals(100, route(FluidStack.EMPTY, SALTY));
	}
}
