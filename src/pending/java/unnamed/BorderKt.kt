/*
 * Adds a border to a Modifier through BorderModifierNodeElement, taking either a brush or a color
 * that is wrapped in SolidColor and passed to the brush overload. The private helpers build a
 * border path from a rounded rect, with an inset copy whose corner radii shrink by the stroke
 * width. They also draw content followed by a filled or stroked border rectangle.
 */
package unnamed

import androidx.compose.foundation.BorderModifierNodeElement
import androidx.compose.runtime.Stable
import kotlin.math.max

@Stable
fun Modifier.border(width: Float, brush: Brush, shape: Shape): Modifier {
    return this.then(
        BorderModifierNodeElement(width = width, brush = brush, shape = shape)
    )
}

@Stable
fun Modifier.border(width: Float, color: Long, shape: Shape): Modifier =
    border(width = width, brush = SolidColor(color = color), shape = shape)

// Draws only the content, with no border
private fun CacheDrawScope.drawContentWithoutBorder(): BlockWrapper =
    onDrawWithContent {
        drawContent()
    }

/**
 * Insets all four edges by widthPx within the rect's own size, so the result is in its local
 * coordinates; e.g. a 100x40 rect with width 4 gives left 4, top 4, right 96, bottom 36.
 */
private fun insetRoundedRect(widthPx: Float, rrect: RoundRect): RoundRect {
    return RoundRect(
        left = widthPx,
        top = widthPx,
        right = rrect.width - widthPx,
        bottom = rrect.height - widthPx,
        topLeft = rrect.topLeftCornerRadius.shrink(widthPx),
        topRight = rrect.topRightCornerRadius.shrink(widthPx),
        bottomLeft = rrect.bottomLeftCornerRadius.shrink(widthPx),
        bottomRight = rrect.bottomRightCornerRadius.shrink(widthPx),
    )
}


// Outline of the rounded rect; unless filled, the rect inset by the stroke width is cut out of it
private fun buildBorderPath(
    targetPath: Path,
    rrect: RoundRect,
    strokeWidthPx: Float,
    fill: Boolean,
): Path {

    // Resetting first keeps a reused path from carrying outlines over from an earlier call.
    targetPath.reset()
    targetPath.addRoundRect(rrect)
    if (!fill) {
        val borderPath = Path()
        borderPath.addRoundRect(insetRoundedRect(strokeWidthPx, rrect))

        targetPath.apply {
            val dest = targetPath
            op(dest, borderPath, LayoutMode.Companion.left)
        }
    }
    return targetPath
}

/**
 * Each radius component is clamped at zero; e.g. x of 3 shrunk by 4 gives 0 rather than -1.
 */
private fun CornerRadius.shrink(value: Float) =
    CornerRadius(
        x = max(0f, this.x - value),
        y = max(0f, this.y - value),
    )

// Draws the content, then the border as a filled or stroked rectangle
private fun drawBorder(
    borderCacheDrawScope: CacheDrawScope,
    brush: Brush,
    topLeft: Offset,
    size: Size,
    fill: Boolean,
    strokeWidthPx: Float,

    ): BlockWrapper {

    // A filled border ignores topLeft and size and covers the whole draw area from the origin,
    // while a stroked one uses the given bounds.
    val outerTopLeft = if (fill) {
        Offset.Zero
    } else topLeft
    val outerSize = if (fill) {
        borderCacheDrawScope.size
    } else size

    val style =
        if (fill) {
            Fill
        } else {
            Stroke(width = strokeWidthPx)
        }

    return borderCacheDrawScope.onDrawWithContent {
        // Content is drawn first so the border is painted on top of it.
        drawContent()
        drawRect(brush, outerTopLeft, outerSize, style = style)
    }
}
