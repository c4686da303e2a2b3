/*
 * Declares a path-building contract: absolute and relative move, line, quadratic and cubic
 * segments, and rectangles with a winding direction. It also covers combining paths, translating
 * them, and queries for bounds, fill type, emptiness and convexity.
 */
package unnamed

interface PathBuilder {
    fun reset()

    fun moveTo(x: Float, y: Float)

    fun relativeMoveTo(dx: Float, dy: Float)

    fun lineTo(x: Float, y: Float)

    fun relativeLineTo(dx: Float, dy: Float)

    fun quadTo(x1: Float, y1: Float, x2: Float, y2: Float)

    fun relativeQuadTo(dx1: Float, dy1: Float, dx2: Float, dy2: Float)

    fun cubicTo(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float)

    fun relativeCubicTo(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float)

    fun addRect(rect: BoundsRect, direction: Direction)

    fun addRoundRect(roundRect: RoundedRect, direction: Direction)

    /**
     * operation and fill type are raw Ints; this interface defines no allowed values for them.
     */
    fun op(path1: PathBuilder, path2: PathBuilder, operation: Int): Boolean

    fun close()

    fun getBounds(): BoundsRect

    fun setFillType(fillType: Int)

    fun getFillType(): Int

    fun addPath(path: PathBuilder, offset: Long)

    fun isEmpty(): Boolean

    fun rewind()

    fun isConvex(): Boolean

    fun translate(offset: Long)

    enum class Direction {
        CounterClockwise,
        Clockwise
    }

    companion object
}
