// Stand-in for Sophisticated Storage's ContentsFilteredFluidHandler: while locked, a tank takes only the fluid it holds.
package net.p3pp3rf1y.sophisticatedstorage.block;

import java.util.function.BooleanSupplier;

import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public record ContentsFilteredFluidHandler(IFluidHandler fluidHandler, BooleanSupplier isLocked) {
	public boolean matchesContents(FluidStack resource) {
		FluidStack contents = fluidHandler.getFluidInTank(0);
		return !contents.isEmpty() && FluidStack.isSameFluidSameComponents(contents, resource);
	}
}
