package unnamed

import kotlin.math.max
import kotlin.math.min

/** Return [TextRange.text] of [getSelection]. */
fun TextFieldState.getSelectedText(): AnnotatedText = annotatedString.subSequence(selection)

/** Return [TextRange.text] from [getSelection]'s end to [min(getSelection's end + maxChars, text's length)]. */
fun TextFieldState.getTextAfterCursor(maxChars: Int): AnnotatedText {
    val textRange = selection
    // The end is clamped to the text length. For example, selection max 8, maxChars 5, length 10
    // gives range 8..10.
    val end = min(textRange.max + maxChars, text.length)
    return annotatedString.subSequence(textRange.max, end)
}

/** Return [TextRange.text] from [max(0, getSelection's start - maxChars)] to [getSelection]'s start. */
fun TextFieldState.getTextBeforeCursor(maxChars: Int): AnnotatedText {
    val textRange = selection
    // The start is clamped at 0. For example, selection min 3, maxChars 5 gives range 0..3.
    val start = max(0, textRange.min - maxChars)
    return annotatedString.subSequence(start, textRange.min)
}
