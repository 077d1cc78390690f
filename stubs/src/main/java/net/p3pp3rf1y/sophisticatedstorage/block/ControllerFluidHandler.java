// Stand-in for Sophisticated Storage's ControllerFluidHandler: the tanks of the handlers linked to a controller, one after another.
package net.p3pp3rf1y.sophisticatedstorage.block;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Supplier;

import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public class ControllerFluidHandler implements IFluidHandler {
	private final Supplier<List<IFluidHandler>> delegates;

	public ControllerFluidHandler(Supplier<List<IFluidHandler>> delegates) {
		this.delegates = delegates;
	}

	private <T> T route(int tank, BiFunction<IFluidHandler, Integer, T> query, T none) {
		for (IFluidHandler handler : delegates.get()) {
			if (tank >= 0 && tank < handler.getTanks())
				return query.apply(handler, tank);
			tank -= handler.getTanks();
		}
		return none;
	}

	@Override public int getTanks() { return delegates.get().stream().mapToInt(IFluidHandler::getTanks).sum(); }
	@Override public FluidStack getFluidInTank(int tank) { return route(tank, IFluidHandler::getFluidInTank, FluidStack.EMPTY); }
	@Override public int getTankCapacity(int tank) { return route(tank, IFluidHandler::getTankCapacity, 0); }
	@Override public boolean isFluidValid(int tank, FluidStack stack) { return route(tank, (handler, local) -> handler.isFluidValid(local, stack), false); }

	/**
	 * Filling and draining throw in this stub, while the real controller handler moves fluid in
	 * and out of its linked tanks.
	 */
	@Override public int fill(FluidStack resource, FluidAction action) { throw new UnsupportedOperationException(); }
	@Override public FluidStack drain(FluidStack resource, FluidAction action) { throw new UnsupportedOperationException(); }
	@Override public FluidStack drain(int maxDrain, FluidAction action) { throw new UnsupportedOperationException(); }
}
