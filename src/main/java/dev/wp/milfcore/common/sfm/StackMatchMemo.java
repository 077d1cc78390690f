package dev.wp.milfcore.common.sfm;

import dev.wp.milfcore.common.tick.TickScope;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;

/**
 * Memoises the result of a stack match test, keyed by stack identity plus an emptiness flag. Besides the
 * per-instance memo there is one shared tracker/stack pair held in the current {@link TickScope}.
 */
public final class StackMatchMemo {

    /** 0 = not an item/fluid stack, 1 = empty stack, 2 = non-empty stack. */
    public static int flag(Object stack) {
        // The emptiness flag lets an instance emptied in place, which keeps its identity, miss the
        // memo.
        if (stack instanceof ItemStack s) return s.isEmpty() ? 1 : 2;
        if (stack instanceof FluidStack s) return s.isEmpty() ? 1 : 2;
        return 0;
    }

    private Object stack;
    private int flag;
    private boolean result;

    /** @return 1/0 = memoised result, -1 = unknown. */
    public static int sharedLookup(Object tracker, Object stack) {
        TickScope.State st = TickScope.state();
        // Epoch 0 means no tick scope is active, so the shared pair is ignored.
        if (st.epoch() == 0L) return -1;
        // pairFlag != 0 keeps a never-stored pair from matching a non-stack candidate, whose flag
        // is also 0.
        if (st.pairTracker == tracker && st.pairStack == stack && st.pairFlag != 0
                && st.pairFlag == flag(stack)) return st.pairResult ? 1 : 0;
        return -1;
    }

    // Stored only inside an active tick scope and only for item/fluid stacks.
    public static void sharedStore(Object tracker, Object stack, boolean match) {
        int f = flag(stack);
        TickScope.State st = TickScope.state();
        if (f != 0 && st.epoch() != 0L) {
            st.pairTracker = tracker;
            st.pairStack = stack;
            st.pairFlag = f;
            st.pairResult = match;
        }
    }

    public void reset() {
        // With stack null, lookup can never hit, so the flag and result need no clearing.
        stack = null;
    }

    public int lookup(Object candidate) {
        // Matches by identity only. The null check stops a reset memo from hitting on a null
        // candidate.
        return stack == candidate && stack != null && flag == flag(candidate) ? (result ? 1 : 0) : -1;
    }

    public void store(Object candidate, boolean match) {
        int f = flag(candidate);
        if (f != 0) { // only item/fluid stacks are memoised
            stack = candidate;
            flag = f;
            result = match;
        }
    }
}
