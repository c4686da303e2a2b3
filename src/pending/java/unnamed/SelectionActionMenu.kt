/*
 * Shows a selection menu over given bounds with optional copy, paste, cut, select-all actions.
 */
package unnamed

interface SelectionActionMenu {

    fun show(rect: BoundsRect, onCopyRequested: (() -> Unit)?, onPasteRequested: (() -> Unit)?, onCutRequested: (() -> Unit)?, onSelectAllRequested: (() -> Unit)?)

    val status: VisibilityState

    fun hide()

}
