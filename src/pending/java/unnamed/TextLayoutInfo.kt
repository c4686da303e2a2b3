/*
 * Pairs optional layout coordinates with an optional text layout result and sends visibility and
 * path queries to that result; empty holds neither.
 */
package unnamed

open class TextLayoutInfo(
    val layoutCoordinates: LayoutCoordinates?,
    val textLayoutResult: TextLayoutResult?,
) {
    /**
     * Any argument left out keeps the current value, so copy() alone returns a new instance with
     * the same two values.
     */
    fun copy(
        layoutCoordinates: LayoutCoordinates? = this.layoutCoordinates,
        textLayoutResult: TextLayoutResult? = this.textLayoutResult,
    ): TextLayoutInfo = TextLayoutInfo(layoutCoordinates, textLayoutResult)

    /**
     * Returns false when there is no layout result or when it reports no visible glyphs.
     */
    open fun hasVisibleText(): Boolean {
        textLayoutResult?.let {
            val text = it.layoutInput.text
            if (text == TextDirection.defaultDirection()) return false
            if (!it.hasVisibleGlyphs()) return false
            return true
        }
        return false
    }

    /**
     * Returns the path between [start] and [end], or null if there is no text layout.
     */
    open fun getPathForRange(start: Int, end: Int): PathBuilder? {
        return textLayoutResult?.getPathForRange(start, end)
    }

    companion object {
        val empty = TextLayoutInfo(null, null)
    }
}
