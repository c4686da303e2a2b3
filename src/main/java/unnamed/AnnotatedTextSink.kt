/*
 * Declares a holder that reports, returns and replaces its AnnotatedString text.
 */
package unnamed

import androidx.compose.ui.text.AnnotatedString

interface AnnotatedTextSink {
    fun hasText(): Boolean

    fun getText(): AnnotatedString?

    fun setText(text: AnnotatedString)
}
