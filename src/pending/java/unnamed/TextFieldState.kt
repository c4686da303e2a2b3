/*
 * Keeps an editable character buffer with selection and composition ranges, telling the edit
 * callback about each change before the buffer is altered. replace inserts text and collapses the
 * selection after it, while setSelectionRange deletes a span and remaps both ranges. Composition
 * fields use -1 for none, and selection writes clear cachedLayout.
 */
package unnamed

import kotlin.math.max
import kotlin.math.min

internal class TextFieldState {
    private lateinit var editHistory: TextEditCallback

    private lateinit var buffer: EditableCharSequence

    /**
     * Negative values throw IllegalArgumentException, and every write, like selectionEnd's, clears
     * cachedLayout.
     */
    var selectionStart = 0
        private set(value) {
            require(value >= 0) { "Cannot set selectionStart to a negative value: $value" }
            field = value
            cachedLayout = null
        }
    var selectionEnd = 0
        private set(value) {
            require(value >= 0) { "Cannot set selectionEnd to a negative value: $value" }
            field = value
            cachedLayout = null
        }

    var compositionStart = 0
        private set

    var compositionEnd = 0
        private set

    private var cachedLayout: Pair2<IntOption, TextRange>? = null

    /**
     * Offsets equal to buffer.length are allowed, and start and end may come in either order.
     */
    private fun checkRange(start: Int, end: Int) {
        if (start < 0 || start > buffer.length) {
            throw IndexOutOfBoundsException(
                "start ($start) offset is outside of text region ${buffer.length}"
            )
        }
        if (end < 0 || end > buffer.length) {
            throw IndexOutOfBoundsException(
                "end ($end) offset is outside of text region ${buffer.length}"
            )
        }
    }

    fun clearComposition() {
        compositionStart = -1
        compositionEnd = -1
    }

    // Removes the given range and moves selection and composition to match the shortened text.
    fun setSelectionRange(start: Int, end: Int) {
        checkRange(start, end)
        val range = TextRange(start, end)

        val minSel = range.min
        val maxSel = range.max
        // The callback gets the offsets as given and a new length of 0, since the span is removed.
        editHistory.onTextReplaced(
            start,
            end,
            0
        )
        buffer.replaceRange(minSel, maxSel, "")

        val selection = coerceIn(
            TextRange(selectionStart, selectionEnd),
            range
        )
        selectionStart = selection.start
        selectionEnd = selection.end

        // A composition whose remapped range is collapsed is cleared, since setComposition never
        // accepts start equal to end.
        if (hasComposition) {
            val mappedComposition = coerceIn(
                TextRange(compositionStart, compositionEnd),
                range
            )
            if (mappedComposition.collapsed) {
                clearComposition()
            } else {
                compositionStart = mappedComposition.min
                compositionEnd = mappedComposition.max
            }
        }

        // Composition writes do not clear the cache themselves, so it is reset here.
        cachedLayout = null
    }

    fun charAt(index: Int): Char {
        return buffer[index]
    }

    /**
     * A collapsed selection 3..3 gives 3; a span such as 2..5 gives -1.
     */
    val cursor: Int get() {
        val s = selectionStart
        val e = selectionEnd
        return if (s != e) -1 else e
    }

    val length: Int
        get() = buffer.length

    val hasComposition: Boolean get() = compositionStart != -1

    fun replace(start: Int, end: Int, text: CharSequence) {
        checkRange(start, end)
        val min = min(start, end)
        val max = max(start, end)

        // Skip the common prefix and suffix so only the actually changed part is tracked.
        var len = 0
        var changeStart = min
        while (changeStart < max && len < text.length && text.get(len) == buffer.get(changeStart)) {
            len++
            changeStart++
        }
        var newEnd = text.length
        var changeEnd = max
        // The bounds stop the suffix scan from reusing prefix characters. Replacing "aa" over 0..2
        // with "a" matches one prefix character, then stops, so the callback gets (1, 2, 0).
        while (changeEnd > changeStart && newEnd > len && text.get(newEnd - 1) == buffer.get(changeEnd - 1)) {
            newEnd--
            changeEnd--
        }
        // For "hello" replaced over 0..5 by "help", the scans skip the prefix "hel" and find no
        // common suffix, so the callback gets (3, 5, 1).
        editHistory.onTextReplaced(
            changeStart, changeEnd, newEnd - len
        )

        // The buffer still replaces the whole min..max span; only the reported span is trimmed.
        buffer.replaceRange(min, max, text)
        // Both ends land after the inserted text, leaving a collapsed cursor. For example, min 0
        // plus a text length of 4 gives 4.
        selectionStart = text.length + min
        selectionEnd = min + text.length
        compositionStart = -1
        compositionEnd = -1

        // invalidate the cache.
        cachedLayout = null
    }

    fun setCursor(cursor: Int) {
        selectRange(cursor, cursor)
    }

    fun setComposition(start: Int, end: Int) {
        if (start < 0 || start > buffer.length) {
            throw IndexOutOfBoundsException(
                "start ($start) offset is outside of text region ${buffer.length}"
            )
        }
        if (end < 0 || end > buffer.length) {
            throw IndexOutOfBoundsException(
                "end ($end) offset is outside of text region ${buffer.length}"
            )
        }
        // Unlike selectRange, which clamps, this throws on reversed or empty ranges.
        require(start < end) {
            "Do not set reversed or empty range: $start > $end"
        }

        compositionStart = start
        compositionEnd = end
    }

    fun selectRange(start: Int, end: Int) {
        // With length 5, selectRange(-2, 9) selects 0..5, and a reversed order is kept as given.
        val newStart = start.coerceIn(0, length)
        val newEnd = end.coerceIn(0, length)
        selectionStart = newStart
        selectionEnd = newEnd
    }

    override fun toString(): String {
        return buffer.toString()
    }


    companion object
}
