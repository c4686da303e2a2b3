/*
 * Presents a selection covering one selectable unit, answering the bounds, start, end and cursor
 * queries with the same SelectionInfo. The start and end slots come back through getOffset and
 * getLineCount, and their order decides whether the selection is crossed. The previous selection
 * is kept for getAlignment and gates sameAs.
 */
package unnamed

internal class SingleSelectionLayout(
    private val isStartHandle: Boolean,
    private val startSlot: Int,
    private val endSlot: Int,
    private val previousSelection: Selection2?,
    private val info: SelectionInfo
) : LayoutInput {
    override fun getBounds(): SelectionInfo {
        return info
    }
    override fun isVisible(): Boolean {
        return isStartHandle
    }
    override fun getStart(): SelectionInfo {
        return info
    }
    override fun getEnd(): SelectionInfo {
        return info
    }
    override fun forEachSpan(block: Function1<in SelectionInfo, Unit>) {
    }
    /**
     * Slot order decides crossing: startSlot 2 with endSlot 5 gives NOT_CROSSED, 5 with 2 gives
     * CROSSED, and equal slots defer to the info's own crossed state.
     */
    override fun getParagraph(): CrossedState {
        val startOffset = getOffset();
        val endOffset = getLineCount()
        if (startOffset < endOffset) {
            return CrossedState.NOT_CROSSED
        } else if (startOffset > endOffset) {
            return CrossedState.CROSSED
        } else {
            return info.getCrossedState()
        }
    }
    override fun getLineCount(): Int {
        return endSlot
    }

    override fun getAlignment(): Selection2? {
        return previousSelection
    }

    override fun getCursor(): SelectionInfo {
        return info
    }

    override fun getOffset(): Int {
        return startSlot
    }

    override fun sameAs(other: LayoutInput?): Boolean {
        return if (previousSelection != null && other != null) {
            if (other is SingleSelectionLayout) {
                return getOffset() != other.getOffset() || getLineCount() != other.getLineCount() || isVisible() != other.isVisible() || info.sameAs(other.info)
            } else {
                return true
            }
        } else {
            true
        }
    }

    /**
     * Exactly one entry is exposed, matching the single info behind the bounds, start, end and
     * cursor accessors.
     */
    override fun getSize(): Int {
        return 1
    }

    override fun toString(): String {
        return (
                "SingleSelectionLayout(" +
                        "isStartHandle=${isStartHandle}, " +
                        "crossed=${getParagraph()}, " +
                        "info=\n\t$info" +
                        ")"
                )
    }

    companion object
}
