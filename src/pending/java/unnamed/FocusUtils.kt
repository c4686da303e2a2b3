/*
 * Extensions that go from a focus node through its owner's focus owner to clear that node's focus
 * or read the focus states.
 */
package unnamed

import androidx.compose.ui.focus.FocusTargetNode

private fun FocusTargetNode.findFocusManager(): UncommittedFocusStates? = o00O0O().o000OO0O().let {
    it?.layoutNode?.owner?.focusOwner?.focusStates
}

internal fun FocusTargetNode.clearFocus() = requireOwner().focusOwner.clearFocus(this)

internal val FocusTargetNode.focusTransactionManager
    get() = requireOwner().focusOwner.focusStates
