package unnamed

/**
 * Packs the pointer input flags into a single value.
 */
internal fun packPointerFlags(
    dispatchedToAPointerInputModifier: Boolean,
    anyMovementConsumed: Boolean
): Int = BitFlags.packFlags(
    (if (dispatchedToAPointerInputModifier) 1 else 0) or (if (anyMovementConsumed) 2 else 0)
)
