package unnamed

import androidx.compose.runtime.internal.StabilityInferred

/**
 * SelectionHandleInfo conveys information about a single selection handle.
 *
 * - [handle] Identifies which part of the selection is represented by [SelectionHandleInfo]
 * - [position] The position of the handle.
 * - [anchor] The anchor of the handle.
 * - [visible] True if the handle is supposed to be visible to the end user.
 */
@StabilityInferred(parameters = 1)
data class SelectionHandleInfo(
    val handle: SelectionHandle,
    val position: Offset,
    val anchor: SelectionAnchor,
    val visible: Boolean
)
