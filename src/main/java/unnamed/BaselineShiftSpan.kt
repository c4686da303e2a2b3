/*
 * Shifts the baseline by multiplier times the font ascent, the same way when measuring and when
 * drawing.
 */
package unnamed

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

internal open class BaselineShiftSpan(private val multiplier: Float) : MetricAffectingSpan() {
    override fun updateDrawState(textPaint: TextPaint) {
        // Ascent is negative, so 0.5 × -21 = -10.5 rounds up to -10 and raises the text by 10
        // pixels.
        textPaint.baselineShift += Math.ceil((multiplier * textPaint.ascent()).toDouble()).toFloat().toInt()
    }
    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.baselineShift += Math.ceil((multiplier * textPaint.ascent()).toDouble()).toFloat().toInt()
    }
}
