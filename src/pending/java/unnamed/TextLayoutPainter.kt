/*
 * Paints a finished text layout onto a canvas using the style of the text's span. When the text
 * overflowed its width and its direction is not the same as Ltr, drawing is clipped to the layout
 * size. A brush, if present, takes priority over color. Missing decoration, shadow or draw style
 * fall back to their none or empty values.
 */
package unnamed

internal object TextLayoutPainter {
    fun drawTextLayout(
        canvas: Canvas,
        textLayoutResult: TextLayoutResult
    ) {
        val clipOverflow =
            textLayoutResult.didOverflowWidth &&
                !textLayoutResult.layoutInput.textDirection.isSame(
                    TextDirection.Ltr
                )

        if (clipOverflow) {
            with(textLayoutResult.size) {
                val clipRect = Rect(Offset.Zero, Size(width.toFloat(), height.toFloat()))
                // The save must come before the clip so the restore below removes only this clip.
                canvas.save()
                canvas.clipRect(clipRect)
            }
        }

        val spanStyle = textLayoutResult.layoutInput.text.spanStyle
        val textDecoration = spanStyle.textDecoration ?: TextDecoration.None
        val shadow = spanStyle.shadow ?: Shadow.None
        val drawStyle = spanStyle.drawStyle ?: EmptyTag

        try {
            val brush = spanStyle.brush
            if (brush != null) {
                // Alpha comes from the foreground style when one is set; otherwise it is 1f, fully
                // opaque.
                textLayoutResult.multiParagraph.paint(
                    canvas = canvas,
                    brush = brush,
                    alpha =
                        if (spanStyle.textForegroundStyle !== TextForegroundStyle.Unspecified) {
                            spanStyle.textForegroundStyle
                                .alpha
                        } else {
                            1f
                        },
                    shadow = shadow,
                    textDecoration = textDecoration,
                    drawStyle = drawStyle
                )
            } else {
                // With no foreground style set, the color is Unspecified and is passed through to
                // the paint call unchanged.
                textLayoutResult.multiParagraph.paint(
                    canvas = canvas,
                    color =
                        if (spanStyle.textForegroundStyle !== TextForegroundStyle.Unspecified) {
                            spanStyle.textForegroundStyle.color
                        } else {
                            Color.Unspecified
                        },
                    shadow = shadow,
                    textDecoration = textDecoration,
                    drawStyle = drawStyle
                )
            }
        } finally {
            // This runs in finally so a save always gets its matching restore, even if painting
            // throws. It is skipped when nothing was saved.
            if (clipOverflow) {
                canvas.restore()
            }
        }
    }
}
