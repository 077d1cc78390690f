package dev.wp.milfcore.common.sfm;

import java.util.List;

import net.neoforged.neoforge.fluids.capability.IFluidHandler;

/**
 * Immutable virtual-tank layout: delegates concatenated, each owning a virtual tank range. Stays valid
 * while the delegate list is the same instance and the epoch is unchanged.
 */
public final class ControllerTankLayout {

    private final List<IFluidHandler> source;
    private final long epoch;
    private final IFluidHandler[] handlers;
    /**
     * Example: delegates with 2, 0 and 3 tanks give starts 0, 2, 2 and total 5.
     */
    private final int[] starts; // virtual start index of each delegate
    private final int total;

    public ControllerTankLayout(List<IFluidHandler> delegates, long epoch) {
        this.source = delegates;
        this.epoch = epoch;
        int n = delegates.size();
        this.handlers = delegates.toArray(new IFluidHandler[0]);
        this.starts = new int[n];
        int sum = 0;
        for (int i = 0; i < n; i++) {
            starts[i] = sum;
            // Tank counts are read once here, so a delegate that later changes its count needs a
            // new layout.
            sum += handlers[i].getTanks();
        }
        this.total = sum;
    }

    public boolean matches(List<IFluidHandler> delegates, long currentEpoch) {
        // The list is compared by reference, so a list changed in place still matches unless the
        // epoch moves.
        return source == delegates && epoch == currentEpoch;
    }

    public int total() {
        return total;
    }

    /** @return the delegate index owning this virtual tank, or -1 when out of range. */
    public int handlerIndex(int tank) {
        if (tank < 0 || tank >= total) return -1;
        int lo = 0, hi = starts.length - 1;
        while (lo < hi) {
            // Rounds mid up so lo always advances. The search ends on the last delegate starting
            // at or below tank, which skips zero-tank delegates; in the example, tank 2 maps to
            // index 2.
            int mid = (lo + hi + 1) >>> 1;
            if (starts[mid] <= tank) lo = mid;
            else hi = mid - 1;
        }
        return lo;
    }

    public IFluidHandler handler(int index) {
        return handlers[index];
    }

    public int localTank(int index, int tank) {
        return tank - starts[index];
    }
}
