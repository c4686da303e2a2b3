/*
 * Applies a fixed pixel letter spacing to text in both measuring and drawing, so measured widths
 * match drawn ones.
 */
package unnamed

import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import androidx.annotation.Px

/**
 * A span which sets the text letter spacing.
 *
 * [letterSpacing] The letter spacing in pixels.
 */
class LetterSpacingSpan(
    @Px private val letterSpacing: Float,
) : MetricAffectingSpan() {
    override fun updateDrawState(textPaint: TextPaint) {
        applyLetterSpacing(textPaint)
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        applyLetterSpacing(textPaint)
    }

    private fun applyLetterSpacing(textPaint: TextPaint) {
        val textSize = textPaint.textSize
        val textScaleX = textPaint.textScaleX
        val pixelValue = textSize * textScaleX
        // TextPaint wants ems, so pixels are divided by the scaled text size: 4px at size 20 and
        // scale 1 gives 0.2; a zero size skips the division.
        if (pixelValue != 0f) {
            textPaint.letterSpacing = letterSpacing / pixelValue
        }
    }
}
