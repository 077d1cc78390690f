package dev.wp.milfcore.common.sophisticatedstorage;

import net.neoforged.neoforge.fluids.FluidStack;

/** Exposes the fluid type a tank remembers while it is empty. */
public interface RememberedFluid {

    /** The remembered fluid type. */
    FluidStack milf$remembered();
}
