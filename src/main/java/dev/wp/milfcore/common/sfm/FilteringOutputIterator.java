package dev.wp.milfcore.common.sfm;

import ca.teamdman.sfm.common.program.LimitedOutputSlot;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator view over LimitedOutputSlots that skips slots dedicated ({@link OutputSlotFilter}) to a resource
 * other than this one. Supports remove(). The first underlying slot is always yielded unfiltered; if it is
 * removed, the slot that follows it is yielded unfiltered in its place.
 */
public final class FilteringOutputIterator implements Iterator<LimitedOutputSlot> {

    private final Iterator<LimitedOutputSlot> underlying;
    private final Object item;
    private LimitedOutputSlot peeked; // filtered lookahead, computed idempotently in hasNext()
    private LimitedOutputSlot lastReturned;
    private boolean removedLast;
    private boolean needsFirstVisit = true;

    public FilteringOutputIterator(Iterator<LimitedOutputSlot> underlying, Object item) {
        this.underlying = underlying;
        this.item = item;
    }

    @Override
    public boolean hasNext() {
        // Repeated hasNext() calls keep the same lookahead and do not advance the underlying
        // iterator.
        if (peeked != null) return true;
        // The previous slot's kept-or-removed outcome is only known here, because remove() comes
        // after next().
        if (lastReturned != null) {
            // The unfiltered first visit ends once a returned slot was kept rather than removed.
            if (!removedLast) needsFirstVisit = false;
            lastReturned = null;
        }
        while (underlying.hasNext()) {
            LimitedOutputSlot candidate = underlying.next();
            if (needsFirstVisit) {
                peeked = candidate;
                return true;
            }
            // Every underlying slot must implement OutputSlotFilter. The dedicated resource is
            // compared by reference.
            Object only = ((OutputSlotFilter) candidate).milf$only();
            if (only == null || only == item) {
                peeked = candidate;
                return true;
            }
        }
        return false;
    }

    @Override
    public LimitedOutputSlot next() {
        if (!hasNext()) throw new NoSuchElementException();
        LimitedOutputSlot result = peeked;
        peeked = null;
        lastReturned = result;
        removedLast = false;
        return result;
    }

    @Override
    public void remove() {
        // Must follow next() with no hasNext() in between, or the lookahead has already moved the
        // underlying iterator past the returned slot.
        underlying.remove();
        removedLast = true;
    }
}
