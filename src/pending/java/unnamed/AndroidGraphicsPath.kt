/*
 * Implements GraphicsPath by forwarding each drawing call to one android.graphics.Path. Absolute
 * and relative moves, lines and curves map one-to-one to the platform calls. Rectangle,
 * rounded-rectangle, translate and bounds calls reuse lazily created scratch objects kept in
 * fields. Calls that combine paths accept only other AndroidGraphicsPath instances, whose Path is
 * read through getPath.
 */
package unnamed

import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF

class AndroidGraphicsPath(
    internalPath: Path = Path(),
) : GraphicsPath {
    private val path: Path = internalPath
    /**
     * Eight floats laid out as x,y radius pairs for top-left, top-right, bottom-right and
     * bottom-left, the order Path.addRoundRect expects. Created on the first rounded-rectangle
     * call and overwritten on each later call.
     */
    private var cornerRadii: FloatArray? = null
    /**
     * A single scratch rectangle shared by addRect, addRoundRect and getBounds. Each call
     * overwrites it, so its contents are only meaningful during that call.
     */
    private var cachedRect: RectF? = null
    /**
     * A scratch matrix created on the first translate and reused by later ones.
     */
    private var matrix: Matrix? = null

    /**
     * Reports through reportPathError when any of the four edges is NaN. Only addRect calls this
     * check.
     */
    private fun validateRect(rect: BoundsRect) {
        if (rect.left.isNaN() ||
            rect.top.isNaN() ||
            rect.right.isNaN() ||
            rect.bottom.isNaN()
        ) {
            reportPathError("Invalid rectangle, make sure no value is NaN")
        }
    }

    override fun addRect(
        rect: BoundsRect,
        direction: GraphicsPath.Direction,
    ) {
        validateRect(rect)

        if (cachedRect == null) cachedRect = RectF()
        cachedRect?.apply {
            set(rect.left, rect.top, rect.right, rect.bottom)
            path.addRect(this, direction.toPlatformDirection())
        }
    }

    override fun isConvex(): Boolean = path.isConvex

    override fun relativeMoveTo(
        dx: Float,
        dy: Float,
    ) {
        path.rMoveTo(dx, dy)
    }

    override fun relativeCubicTo(
        dx1: Float,
        dy1: Float,
        dx2: Float,
        dy2: Float,
        dx3: Float,
        dy3: Float,
    ) {
        path.rCubicTo(dx1, dy1, dx2, dy2, dx3, dy3)
    }

    override fun addPath(
        path: GraphicsPath,
        offset: Long,
    ) {
        // Throws UnsupportedOperationException for any other GraphicsPath implementation, because
        // its platform Path cannot be reached.
        if (path !is AndroidGraphicsPath) {
            throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
        }
        this.path.addPath(
            path.getPath(),
            OffsetUtils.getX(offset),
            OffsetUtils.getY(offset),
        )
    }

    override fun quadTo(
        x1: Float,
        y1: Float,
        x2: Float,
        y2: Float,
    ) {
        path.quadTo(x1, y1, x2, y2)
    }

    override fun setFillType(value: FillRule) {
        // Every rule other than EvenOdd, not only Winding, becomes WINDING.
        path.fillType = if (value == FillRule.EvenOdd) {
            Path.FillType.EVEN_ODD
        } else {
            Path.FillType.WINDING
        }
    }

    /**
     * Shifts every point already in the path by the x and y that OffsetUtils reads from offset.
     * Points added later are not shifted.
     */
    override fun translate(offset: Long) {
        if (matrix == null) {
            matrix = Matrix()
        } else {
            matrix?.reset()
        }

        matrix?.apply {
            setTranslate(OffsetUtils.getX(offset), OffsetUtils.getY(offset))
        }
        path.transform(matrix!!)
    }

    override fun relativeQuadTo(
        dx1: Float,
        dy1: Float,
        dx2: Float,
        dy2: Float,
    ) {
        path.rQuadTo(dx1, dy1, dx2, dy2)
    }

    override fun addRoundRect(
        roundRect: RoundedRect,
        direction: GraphicsPath.Direction,
    ) {
        if (cachedRect == null) {
            cachedRect = RectF()
        }

        cachedRect?.set(roundRect.left, roundRect.top, roundRect.right, roundRect.bottom)
        if (cornerRadii == null) {
            cornerRadii = FloatArray(8)
        }

        cornerRadii?.apply {
            this[0] = CornerRadiusUtils.getX(roundRect.topLeftRadius)
            this[1] = CornerRadiusUtils.getY(roundRect.topLeftRadius)
            this[2] = CornerRadiusUtils.getX(roundRect.topRightRadius)
            this[3] = CornerRadiusUtils.getY(roundRect.topRightRadius)
            this[4] = CornerRadiusUtils.getX(roundRect.bottomRightRadius)
            this[5] = CornerRadiusUtils.getY(roundRect.bottomRightRadius)
            this[6] = CornerRadiusUtils.getX(roundRect.bottomLeftRadius)
            this[7] = CornerRadiusUtils.getY(roundRect.bottomLeftRadius)
        }

        path.addRoundRect(cachedRect!!, cornerRadii!!, direction.toPlatformDirection())
    }

    /**
     * Any platform fill type other than EVEN_ODD, including the inverse types, reads back as
     * Winding.
     */
    override fun getFillType(): FillRule = if (path.fillType == Path.FillType.EVEN_ODD) {
        FillRule.EvenOdd
    } else {
        FillRule.Winding
    }

    override fun op(
        path1: GraphicsPath,
        path2: GraphicsPath,
        operation: LayoutMode,
    ): Boolean {
        // Maps layout modes to boolean operations: left to DIFFERENCE, right to INTERSECT, start
        // to REVERSE_DIFFERENCE, center to UNION, any other mode to XOR.
        val op =
            when (operation) {
                LayoutMode.left -> Path.Op.DIFFERENCE
                LayoutMode.right -> Path.Op.INTERSECT
                LayoutMode.start -> Path.Op.REVERSE_DIFFERENCE
                LayoutMode.center -> Path.Op.UNION
                else -> Path.Op.XOR
            }

        if (path1 !is AndroidGraphicsPath) {
            throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
        }
        val source = path1.getPath()
        if (path2 !is AndroidGraphicsPath) {
            throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
        }
        // Stores the result of path1 op path2 in this path and returns whether the platform
        // operation succeeded.
        return path.op(source, path2.getPath(), op)
    }

    override fun cubicTo(
        x1: Float,
        y1: Float,
        x2: Float,
        y2: Float,
        x3: Float,
        y3: Float,
    ) {
        path.cubicTo(x1, y1, x2, y2, x3, y3)
    }

    override fun moveTo(
        x: Float,
        y: Float,
    ) {
        path.moveTo(x, y)
    }

    override fun relativeLineTo(
        dx: Float,
        dy: Float,
    ) {
        path.rLineTo(dx, dy)
    }

    override fun lineTo(
        x: Float,
        y: Float,
    ) {
        path.lineTo(x, y)
    }

    fun getPath(): Path = path

    override fun close() {
        path.close()
    }

    override fun getBounds(): BoundsRect {
        if (cachedRect == null) {
            cachedRect = RectF()
        }

        val rect = cachedRect!!
        // The bounds are written into the shared scratch rectangle. A new BoundsRect is returned
        // so callers never hold that rectangle.
        path.computeBounds(rect, true)
        return BoundsRect(rect.left, rect.top, rect.right, rect.bottom)
    }

    override fun isEmpty(): Boolean = path.isEmpty

    override fun reset() {
        path.reset()
    }

    /**
     * Like reset it empties the path, but it keeps the platform's internal storage for faster
     * reuse.
     */
    override fun rewind() {
        path.rewind()
    }
}
