/*
 * Finds the layout line for a text offset; an offset exactly at a line's start belongs to the
 * previous line when upstream is true.
 */
package unnamed

import android.text.Layout

import androidx.annotation.IntRange

fun Layout.lineForOffsetWithAffinity(@IntRange(from = 0) offset: Int, upstream: Boolean): Int {
    when {
        offset <= 0 -> return 0
        offset >= text.length -> return lineCount - 1
        else -> {
            val line = getLineForOffset(offset)
            val lineStart = getLineStart(line)
            val lineEnd = getLineEnd(line)
            if (lineStart != offset && lineEnd != offset) return line
            if (lineStart == offset) return if (upstream) line - 1 else line
            return if (upstream) line else line + 1
        }
    }
}
