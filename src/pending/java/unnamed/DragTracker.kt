package unnamed

/**
 * Adds up pointer movement over drag events until it reaches the touch slop. With no orientation
 * the slop is measured as straight-line distance; otherwise it is measured along x for Horizontal
 * and along y for anything else. Once the slop is reached, onDrag returns the total with the slop
 * removed along that direction, so a horizontal total of (10,3) with slop 8 gives (2,3); below the
 * slop it returns null. The total keeps growing across calls until reset clears it.
 */
internal class DragTracker(private val orientation: Orientation? = null) {
    private var accumulated = Offset.Zero

    fun onDrag(dragEvent: DragEvent, touchSlop: Float): Offset? {
        val drag = dragEvent.position - dragEvent.previousPosition
        accumulated += drag
        val absOffset = if (orientation == null) accumulated.getDistance() else Math.abs(getPrimaryComponent(accumulated))
        return if (absOffset >= touchSlop) consumeSlop(touchSlop) else null
    }

    // Accumulated drag with the touch slop taken off along the tracked direction
    private fun consumeSlop(touchSlop: Float): Offset {
        return if (orientation == null) {
            val distance = accumulated.getDistance()
            val direction = accumulated / distance
            val consumed = direction * touchSlop
            accumulated - consumed
        } else {
            val sign = Math.signum(getPrimaryComponent(accumulated))
            val newPrimary = getPrimaryComponent(accumulated) - sign * touchSlop
            val secondary = getSecondaryComponent(accumulated)
            if (orientation == Orientation.Horizontal) Offset(
                newPrimary,
                secondary
            ) else Offset(secondary, newPrimary)
        }
    }

    fun getPrimaryComponent(offset: Offset): Float {
        return if (orientation == Orientation.Horizontal) offset.x else offset.y
    }

    fun getSecondaryComponent(offset: Offset): Float {
        return if (orientation == Orientation.Horizontal) offset.y else offset.x
    }

    fun reset() {
        accumulated = Offset.Zero
    }
}
