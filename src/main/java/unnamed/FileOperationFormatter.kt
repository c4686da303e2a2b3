/*
 * Formats a file as text, adding an optional " -> other" and then an optional ": reason" suffix.
 */
package unnamed

import java.io.File

fun describe(file: File, other: File?, reason: String?): String {
    return buildString {
        append(file)
        if (other != null) {
            append(" -> $other")
        }
        if (reason != null) {
            append(": $reason")
        }
    }
}
