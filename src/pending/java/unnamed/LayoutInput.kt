/*
 * Read-only description of a selection layout: handle and crossing state, slot bounds, the
 * previous selection, and selection info by position. It also offers a walk over middle entries
 * and a check against another input for recomputing.
 */
package unnamed

interface LayoutInput {

    val size: Int
    val isStartHandle: Boolean
    val crossStatus: CrossedState
    val startSlot: Int
    val endSlot: Int
    val previousSelection: Selection?
    val currentInfo: SelectionInfo
    val firstInfo: SelectionInfo
    val lastInfo: SelectionInfo
    val startInfo: SelectionInfo

    fun forEachMiddleInfo(block: (SelectionInfo) -> Unit)

    fun shouldRecomputeSelection(other: LayoutInput?): Boolean
}
