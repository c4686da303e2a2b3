/*
 * Text measurement helpers for Android layouts. maxLineWidth estimates the widest unbreakable
 * segment of a text. It keeps the ten segments with the most characters between line break
 * opportunities and measures only those with Layout.getDesiredWidth. hasSpacingEffect reports
 * whether letter spacing, from spans or the paint, applies to a text with a non-zero desired
 * width.
 */
package unnamed

import android.text.Layout
import android.text.Spanned
import android.text.TextPaint

import java.text.BreakIterator
import java.util.PriorityQueue

import kotlin.math.max

internal fun hasSpacingEffect(
    desiredWidth: Float,
    charSequence: CharSequence,
    textPaint: TextPaint
): Boolean {
    return computeSpacingEffect(desiredWidth, charSequence, textPaint)
}

/**
 * Number of longest segments that maxLineWidth keeps for measurement.
 */
private const val SmartWrapLineSlice = 10
internal fun maxLineWidth(text: CharSequence, paint: TextPaint): Float {
    // Break opportunities follow the paint's locale, so segment boundaries can differ between
    // languages.
    val breakIterator = BreakIterator.getLineInstance(paint.textLocale)
    val charSequenceIterator = CharSequenceCharacterIterator(text, 0, text.length)
    breakIterator.setText(charSequenceIterator)

    // Keeps the longest segments between line break opportunities; the head of the queue is the
    // shortest segment kept so far and is replaced when a longer one is found.
    val seed = PriorityQueue<Pair<Int, Int>>(SmartWrapLineSlice) { a, b ->
        lineWidthDifference(a, b)
    }

    var currentIndex = 0
    // Each step treats the span from the previous boundary to this one as a segment, and for empty
    // text the first call gives DONE and the result is 0.
    var endIndex = breakIterator.next()
    while (endIndex != BreakIterator.DONE) {
        if (seed.size < SmartWrapLineSlice) {
            seed.add(Pair(currentIndex, endIndex))
        } else {
            val firstWord = seed.peek()
            if (firstWord != null) {
                val remainder = endIndex - currentIndex
                val seedRemainder = firstWord.second - firstWord.first
                // Equal lengths do not replace the head, so among segments of the same length the
                // earlier ones stay.
                if (seedRemainder < remainder) {
                    seed.poll()
                    seed.add(Pair(currentIndex, endIndex))
                }
            }
        }
        currentIndex = endIndex
        endIndex = breakIterator.next()
    }

    var largestWidth = 0f
    // Segments are ranked by character count, so the result is the widest of the kept segments,
    // not necessarily of all segments.
    seed.forEach { (start, end) ->
        largestWidth = max(largestWidth, Layout.getDesiredWidth(text, start, end, paint))
    }

    return largestWidth
}

/**
 * Orders pairs by character length ascending, which makes the priority queue a min-heap on segment
 * length.
 */
private fun lineWidthDifference(
    a: Pair<Int, Int>,
    b: Pair<Int, Int>,
): Int {
    val lengthA = a.second - a.first
    val lengthB = b.second - b.first
    return lengthA - lengthB
}

private fun computeSpacingEffect(
    desiredWidth: Float,
    charSequence: CharSequence,
    textPaint: TextPaint
): Boolean {
    // A zero desired width means no spacing effect, whatever the spans or paint say.
    if (desiredWidth == 0.0f) {
        return false
    }
    // Only Spanned text is checked for either spacing span type; other CharSequences skip the span
    // check.
    val hasSpacingEffect =
        charSequence is Spanned && (SpannedUtils.hasSpan(charSequence, LetterSpacingSpan::class.java) ||
                SpannedUtils.hasSpan(charSequence, RelativeLetterSpacingSpan::class.java))

    // Without such spans, only a non-zero letterSpacing on the paint counts.
    return if (!hasSpacingEffect) {
        textPaint.letterSpacing != 0f
    } else {
        true
    }
}
