package unnamed

// region Constants
internal val HandleWidth = Dp(25f)
internal val HandleHeight = Dp(25f)
// endregion

internal val handleInfoCache = NamedCache<SelectionHandleInfo>("SelectionHandleInfo")

// region Internal
/**
 * Returns [position] with its y coordinate reduced by 1.
 */
internal fun getHandleAnchorOffset(position: Offset) =
    Offset(position.x, position.y - 1)

/**
 * The start handle is on the left when the handles are aligned, and the end handle is on the left
 * when they are not. Example: Ltr, not crossed gives start true and end false.
 */
internal fun isLeftHandle(
    isStartHandle: Boolean,
    direction: ResolvedTextDirection,
    handlesCrossed: Boolean
): Boolean {
    val swap = if (isStartHandle) {
        isLeftAligned(direction, handlesCrossed)
    } else {
        !isLeftAligned(direction, handlesCrossed)
    }
    return swap
}

/**
 * Returns true if the start handle should be on the left, or the end handle
 * should be on the right, based on the direction of the selected text and
 * whether they have crossed.
 */
internal fun isLeftAligned(
    direction: ResolvedTextDirection,
    areHandlesCrossed: Boolean
): Boolean =
    (direction == ResolvedTextDirection.Ltr && !areHandlesCrossed) || (direction == ResolvedTextDirection.Rtl && areHandlesCrossed)
