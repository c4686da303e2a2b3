/*
 * Colors each case-insensitive literal occurrence of a text in a Spannable with a
 * ForegroundColorSpan. Spans are clipped to a start–end window, and the function returns true if
 * at least one span was set. Null input returns false without touching the text.
 */
package unnamed

import android.text.Spannable
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import java.util.regex.Pattern

fun highlight(
    spannable: Spannable?,
    startIndex: Int,
    endIndex: Int,
    highLightText: String?,
    highlightColor: Int
): Boolean {
    if (spannable == null || highLightText == null) return false
    // An out-of-range index falls back to the whole text. A start below 0 or past the length
    // becomes 0, and an end out of range becomes the length.
    val targetStart = if (startIndex < 0 || startIndex > spannable.length) 0 else startIndex
    val targetEnd = if (endIndex < 0 || endIndex > spannable.length) spannable.length else endIndex

    var result = false
    // Pattern.quote makes regex metacharacters match literally, so "a.b" matches only that exact
    // text, in any letter case.
    val pattern = Pattern.compile(Pattern.quote(highLightText), Pattern.CASE_INSENSITIVE)
    val focusTextMatcher = pattern.matcher(spannable.toString())
    while (focusTextMatcher.find()) {
        val span = ForegroundColorSpan(highlightColor)
        when {
            focusTextMatcher.end() < targetStart -> continue
            // Example with a window of 2..6: a match at 0..3 ends inside the window and gets a
            // span over 2..3. A match at 5..8 ends past the window and gets a span over 5..6.
            focusTextMatcher.end() in targetStart..targetEnd -> {
                spannable.setSpan(
                    span,
                    if (focusTextMatcher.start() < targetStart) targetStart else focusTextMatcher.start(),
                    focusTextMatcher.end(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                ); result = true
            }
            focusTextMatcher.end() > targetEnd -> {
                spannable.setSpan(
                    span,
                    if (focusTextMatcher.start() > targetEnd) targetEnd else focusTextMatcher.start(),
                    targetEnd,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                ); result = true
            }
            else -> {
                spannable.setSpan(
                    span,
                    focusTextMatcher.start(),
                    focusTextMatcher.end(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                ); result = true
            }
        }
    }
    return result
}
