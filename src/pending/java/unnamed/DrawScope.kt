/*
 * Declares the drawing surface contract. Implementations expose a DrawContext, layout direction,
 * size and center, and render circles, arcs, lines, rects, round rects, paths and images in that
 * area. No draw parameter has a default, so every call passes every argument; the companion
 * supplies the usual blend mode and filter quality for callers to pass.
 */
package unnamed

import androidx.annotation.FloatRange
import androidx.compose.ui.graphics.drawscope.DrawScopeMarker

/**
 * DrawScopeMarker is a DSL marker, so inside nested scope lambdas the receivers of outer draw
 * scopes are not reachable without qualification.
 */
@DrawScopeMarker
interface DrawScope : Density {
    /**
     * The [DrawContext] used for drawing.
     */
    val drawContext: DrawContext

    /**
     * Default layout direction of the draw function
     */
    val layoutDirection: LayoutDirection

    /**
     * Size of the area to render content in.
     */
    val size: Size

    /**
     * Midpoint of the area to render content in; there is no default getter here, so each
     * implementation provides it.
     */
    val center: Offset

    /**
     * The alpha value must lie between 0 and 1, as its FloatRange annotation marks; the same range
     * applies to every draw call in this interface.
     */
    fun drawCircle(
        color: Color,
        radius: Float,
        center: Offset,
        @FloatRange(from = 0.0, to = 1.0) alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: BlendMode,
    )

    /**
     * The arc sits in the box given by topLeft and size; startAngle, sweepAngle and useCenter
     * shape it.
     */
    fun drawArc(
        color: Color,
        startAngle: Float,
        sweepAngle: Float,
        useCenter: Boolean,
        topLeft: Offset,
        size: Size,
        @FloatRange(from = 0.0, to = 1.0) alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: BlendMode,
    )

    /**
     * The line calls take strokeWidth, cap and an optional pathEffect instead of a style argument.
     */
    fun drawLine(
        brush: Brush,
        start: Offset,
        end: Offset,
        strokeWidth: Float,
        cap: StrokeCap,
        pathEffect: PathEffect?,
        @FloatRange(from = 0.0, to = 1.0) alpha: Float,
        colorFilter: ColorFilter?,
        blendMode: BlendMode,
    )

    /**
     * Copies the region of image at srcOffset and srcSize into the region at dstOffset and
     * dstSize, using integer coordinates. This is the only draw call that takes filterQuality.
     */
    fun drawImage(
        image: ImageBitmap,
        srcOffset: IntOffset,
        srcSize: IntSize,
        dstOffset: IntOffset,
        dstSize: IntSize,
        @FloatRange(from = 0.0, to = 1.0) alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: BlendMode,
        filterQuality: FilterQuality,
    )

    fun drawPath(
        path: Path,
        color: Color,
        @FloatRange(from = 0.0, to = 1.0) alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: BlendMode,
    )

    /**
     * This colour overload takes style before alpha, while the Brush overload of drawRoundRect
     * takes alpha before style, so an argument list cannot be moved between them without
     * reordering.
     */
    fun drawRoundRect(
        color: Color,
        topLeft: Offset,
        size: Size,
        cornerRadius: CornerRadius,
        style: DrawStyle,
        @FloatRange(from = 0.0, to = 1.0) alpha: Float,
        colorFilter: ColorFilter?,
        blendMode: BlendMode,
    )

    /**
     * Places the whole image at topLeft, with no source region and no filterQuality.
     */
    fun drawImage(
        image: ImageBitmap,
        topLeft: Offset,
        @FloatRange(from = 0.0, to = 1.0) alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: BlendMode,
    )

    fun drawPath(
        path: Path,
        brush: Brush,
        @FloatRange(from = 0.0, to = 1.0) alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: BlendMode,
    )

    /**
     * The colour and Brush overloads of drawRect share the same parameter order after the first
     * argument.
     */
    fun drawRect(
        color: Color,
        topLeft: Offset,
        size: Size,
        @FloatRange(from = 0.0, to = 1.0) alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: BlendMode,
    )

    fun drawRect(
        brush: Brush,
        topLeft: Offset,
        size: Size,
        @FloatRange(from = 0.0, to = 1.0) alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: BlendMode,
    )

    fun drawLine(
        color: Color,
        start: Offset,
        end: Offset,
        strokeWidth: Float,
        cap: StrokeCap,
        pathEffect: PathEffect?,
        @FloatRange(from = 0.0, to = 1.0) alpha: Float,
        colorFilter: ColorFilter?,
        blendMode: BlendMode,
    )

    fun drawRoundRect(
        brush: Brush,
        topLeft: Offset,
        size: Size,
        cornerRadius: CornerRadius,
        @FloatRange(from = 0.0, to = 1.0) alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: BlendMode,
    )

    /**
     * These values are not applied automatically, because no draw method declares defaults.
     * SrcOver paints the source over the existing content.
     */
    companion object {
        /**
         * Default [BlendMode] used for drawing.
         */
        val DefaultBlendMode: BlendMode = BlendMode.SrcOver

        /**
         * Default [FilterQuality] used for drawing images.
         */
        val DefaultFilterQuality: FilterQuality = FilterQuality.Default
    }
}
