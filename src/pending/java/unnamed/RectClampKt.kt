/*
 * Clamps an offset into a rectangle on each axis; x 15 with left 0 and right 10 becomes 10, while
 * an in-range y stays.
 */
package unnamed

/**
 * 将提供的偏移量限制到提供的矩形内。
 *
 * @return 限制在矩形内的偏移。
 * 如果偏移完全位于矩形内，则返回提供的偏移。
 */
fun Offset.clampToRect(rect: BoundsRect): Offset {
    return clampOffsetToRectInternal(rect)
}

private fun Offset.clampOffsetToRectInternal(rect: BoundsRect): Offset {
    return createOffset(
        x = if (x < rect.left) rect.left else if (x > rect.right) rect.right else x,
        y = if (y < rect.top) rect.top else if (y > rect.bottom) rect.bottom else y
    )
}
