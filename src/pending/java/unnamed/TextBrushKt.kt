/*
 * Draws multi-paragraph text with one brush, stacking paragraphs downward by translating the
 * canvas by each paragraph's height. A single paragraph or a SolidColor is painted directly. A
 * ShaderBrush with several paragraphs gets one shader sized to the whole text block.
 */
package unnamed

import android.graphics.Matrix
import androidx.compose.ui.geometry.Size
import kotlin.math.max

fun DrawScope2.drawBrushedParagraphs(
    canvas: Canvas2,
    brush: Brush2,
    alpha: Float,
    shadow: Shadow2?,
    decoration: TextDecoration2?,
    drawStyle: DrawStyle2?,
    blendMode: Int
) {
    // save and restore undo the per-paragraph translations, so the caller's canvas is unchanged
    // afterward.
    canvas.save()

    if (this.paragraphs.size <= 1) {
        this.drawParagraphs(canvas, brush, alpha, shadow, decoration, drawStyle, blendMode)
    } else {
        if (brush is SolidColor) {
            this.drawParagraphs(canvas, brush, alpha, shadow, decoration, drawStyle, blendMode)
        } else if (brush is ShaderBrush) {
            // Heights are summed and the widest paragraph wins, so paragraphs of 100×20 and 80×30
            // give a 100×50 shader size.
            var yOffset = 0f
            var maxWidth = 0f

            this.paragraphs.asSequence().apply {
                forEach {
                    yOffset += it.paragraph.height
                    maxWidth = max(maxWidth, it.paragraph.width)
                }
            }

            val shader = brush.createShader(Size(maxWidth, yOffset))
            val matrix = Matrix()
            shader.getLocalMatrix(matrix)

            for (it in paragraphs) {
                it.paragraph.paint(canvas, Shader2(shader), alpha, shadow, decoration, drawStyle, blendMode)

                canvas.translate(0f, it.paragraph.height)
                // setTranslate replaces rather than adds to the local matrix, shifting the shader
                // up by the height of the paragraph just drawn.
                matrix.setTranslate(0f, (-it.paragraph.height))
                shader.setLocalMatrix(matrix)
            }
        }
    }

    canvas.restore()
}

private fun DrawScope2.drawParagraphs(
    canvas: Canvas2,
    brush: Brush2,
    alpha: Float,
    shadow: Shadow2?,
    decoration: TextDecoration2?,
    drawStyle: DrawStyle2?,
    blendMode: Int
) {

    for (it in paragraphs) {
        it.paragraph.paint(canvas, brush, alpha, shadow, decoration, drawStyle, blendMode)
        canvas.translate(0f, it.paragraph.height)
    }
}
