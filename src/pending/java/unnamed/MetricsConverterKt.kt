/*
 * Converts RawBounds to BoundsRect, copying left, top, right and bottom unchanged.
 */
package unnamed

fun RawBounds.toMetrics(): BoundsRect {
    return BoundsRect(left, top, right, bottom)
}
