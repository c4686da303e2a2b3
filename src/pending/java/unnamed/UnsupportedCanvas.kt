/*
 * Implements Canvas2 so that every drawing, clipping, transform and state call throws
 * UnsupportedOperationException without a message. It keeps no state and reads no argument.
 */
package unnamed

internal class UnsupportedCanvas : Canvas2 {
    /**
     * Throws before any argument is looked at, so the paint and offsets are never checked or
     * stored.
     */
    override fun drawLine(start: Offset, end: Offset, paint: PaintProperties) {
        throw UnsupportedOperationException()
    }

    override fun drawArc(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        startAngle: Float,
        sweepAngle: Float,
        useCenter: Boolean,
        paint: PaintProperties,
    ) {
        throw UnsupportedOperationException()
    }

    override fun drawCircle(center: Offset, radius: Float, paint: PaintProperties) {
        throw UnsupportedOperationException()
    }

    /**
     * save, saveLayer and restore throw alike, so there is no save stack to balance.
     */
    override fun save() {
        throw UnsupportedOperationException()
    }

    override fun saveLayer() {
        throw UnsupportedOperationException()
    }

    override fun restore() {
        throw UnsupportedOperationException()
    }

    /**
     * Transform calls throw instead of changing a matrix, so no transform carries over to later
     * calls.
     */
    override fun translate(dx: Float, dy: Float) {
        throw UnsupportedOperationException()
    }

    override fun scale(sx: Float, sy: Float) {
        throw UnsupportedOperationException()
    }

    override fun rotate(degrees: Float) {
        throw UnsupportedOperationException()
    }

    /**
     * clipOp arrives as a raw Int and is never inspected, because the call throws at once.
     */
    override fun clipRectOp(left: Float, top: Float, right: Float, bottom: Float, clipOp: Int) {
        throw UnsupportedOperationException()
    }

    override fun drawRectCoords(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        paint: PaintProperties,
    ) {
        throw UnsupportedOperationException()
    }

    override fun drawRoundRect(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        radiusX: Float,
        radiusY: Float,
        paint: PaintProperties,
    ) {
        throw UnsupportedOperationException()
    }

    override fun drawOval(bounds: BoundsRect, paint: PaintProperties) {
        throw UnsupportedOperationException()
    }

    override fun drawPath(path: PathBuilder, paint: PaintProperties) {
        throw UnsupportedOperationException()
    }

    override fun drawImage(image: ImageBitmap, topLeftOffset: Offset, paint: PaintProperties) {
        throw UnsupportedOperationException()
    }

    /**
     * The source and destination rectangles are not compared or validated; any sizes, zero
     * included, end in the same exception.
     */
    override fun drawImageRect(
        image: ImageBitmap,
        srcOffset: Offset,
        srcSize: IntSize,
        dstOffset: Offset,
        dstSize: IntSize,
        paint: PaintProperties,
    ) {
        throw UnsupportedOperationException()
    }

    /**
     * The matrix array is never read, so its length makes no difference here.
     */
    override fun concatMatrix(matrix: FloatArray) {
        throw UnsupportedOperationException()
    }

    override fun clipPath(path: PathBuilder, clipOp: Int) {
        throw UnsupportedOperationException()
    }

    /**
     * flush throws too, since nothing drawn is ever pending.
     */
    override fun flush() {
        throw UnsupportedOperationException()
    }
}
