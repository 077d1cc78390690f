package dev.wp.milfcore.common.sfm;

/** Per-slot output-resource dedication, implemented on LimitedOutputSlot. */
public interface OutputSlotFilter {

    /** The resource this slot is dedicated to, or null when open. */
    Object milf$only();

    /** Dedicates (non-null) or opens (null) the slot. */
    void milf$setOnly(Object resource);
}
