/*
 * Declares a contract for tracking selectable items by Long id and driving a selection over them.
 * A selection is started at a position, then a start or end handle is dragged with a
 * SelectionAdjustment. One item can be deselected or everything reset, and selections are exposed
 * as a v95 of nullable Selection2.
 */
package unnamed

import androidx.compose.ui.layout.LayoutCoordinates

internal interface t88 {
    val selections: v95<Selection2?>
    val focusSelectableId: Long

    fun addSelectable(selectable: Selectable)

    fun removeSelectable(selectableId: Long)

    fun startSelection(
        layoutCoordinates: LayoutCoordinates,
        startPosition: Long,
        adjustment: SelectionAdjustment,
        isInTouchMode: Boolean
    )

    fun handleDrag(
        layoutCoordinates: LayoutCoordinates,
        newPosition: Long,
        previousPosition: Long,
        isStartHandle: Boolean,
        adjustment: SelectionAdjustment,
        isInTouchMode: Boolean
    ): Boolean

    fun reset()

    fun deselect(selectableId: Long)

    fun wrapSelectable(selectable: Selectable): Selectable
}
