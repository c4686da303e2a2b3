/*
 * Measures the bounding box of a text range, taking into account spans that change text metrics.
 * measureSpanned measures each run between span boundaries with its own span-adjusted paint and
 * lays the run boxes side by side; text without such spans goes to measurePlain. measureText uses
 * the CharSequence-based helper from API 29 on and the String-based Paint call before it.
 */
package unnamed

import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.text.Spanned
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import androidx.annotation.VisibleForTesting
import kotlin.math.max
import kotlin.math.min

/**
 * Places the run to the right by adding its width instead of taking a true union; the top takes
 * the minimum and the bottom the maximum. Runs with widths 10 and 15, tops -12 and -18 and bottoms
 * 3 and 4 give right 25, top -18 and bottom 4.
 */
private fun unionInto(sumRect: Rect, curRect: Rect) {
    sumRect.right += curRect.width()
    sumRect.top = min(sumRect.top, curRect.top)
    sumRect.bottom = max(sumRect.bottom, curRect.bottom)
}

private fun measureText(
    paint: Paint,
    text: CharSequence,
    start: Int,
    end: Int,
    outRect: Rect
) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        Api29Impl.getTextBounds(paint, text, start, end, outRect)
    } else {
        // toString keeps the same characters, so start and end still index the same range.
        paint.getTextBounds(text.toString(), start, end, outRect)
    }
}

internal fun TextPaint.measureSpanned(
    text: CharSequence,
    start: Int,
    end: Int
): Rect {
    return if (text is Spanned && SpannedUtils.hasSpan(
            text,
            MetricAffectingSpan::class.java,
            start,
            end
        )
    ) {
        // Each run between span transitions is measured with its own paint and appended to the right
        val totalRect = Rect()
        val curRect = Rect()
        val workPaint = TextPaint()
        var spanStart = start
        while (spanStart < end) {
            // Ends the run where any metric-affecting span starts or ends, never past end.
            val spanEnd = text.nextSpanTransition(spanStart, end, MetricAffectingSpan::class.java)
            val spans = text.getSpans(spanStart, spanEnd, MetricAffectingSpan::class.java)
            // Resets to the receiver's settings on each run, so one run's span changes do not
            // carry into the next.
            workPaint.set(this)
            // Zero-length spans are skipped and do not change the paint.
            spans.filter {
                text.getSpanStart(it) != text.getSpanEnd(it)
            }.forEach { it.updateMeasureState(workPaint) }
            measureText(workPaint, text, spanStart, spanEnd, curRect)
            unionInto(totalRect, curRect)
            spanStart = spanEnd
        }
        // Left stays 0 from the fresh Rect, and the top and bottom were also compared against its
        // starting 0.
        totalRect
    } else {
        measurePlain(text, start, end)
    }
}

@VisibleForTesting
internal fun Paint.measurePlain(
    text: CharSequence,
    start: Int,
    end: Int
): Rect {
    // Returns a fresh Rect filled by measureText for the range.
    return Rect().also { measureText(this, text, start, end, it) }
}
