// Stand-in for Embers' FluidTransferBlockEntity: a fluid pipe block with a fluid filter.
package com.rekindled.embers.blockentity;

import net.neoforged.neoforge.fluids.FluidStack;

public class FluidTransferBlockEntity extends FluidPipeBlockEntityBase {
	public FluidStack filterFluid = FluidStack.EMPTY;
}
