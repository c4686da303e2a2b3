/*
 * A ten-character separator line, and a doubled form joined by a newline.
 */
package unnamed

internal val SEPARATOR = "H".repeat(10)
internal val DOUBLE_SEPARATOR = "$SEPARATOR\n$SEPARATOR"
