/*
 * Drives a floating text action mode whose menu holds copy, paste, cut and select-all items only
 * for callbacks that are set. onCreateActionMode adds items for the non-null callbacks,
 * onPrepareActionMode re-syncs the menu so callbacks changed afterwards add or remove their items,
 * and onActionItemClicked dispatches a click to the matching callback and finishes the mode.
 * invokeActionModeDestroy simply forwards to the destroy hook given at construction.
 */
package unnamed

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

import androidx.annotation.VisibleForTesting

internal class TextActionModeCallback(
    private val onActionModeDestroy: Function0<Unit>? = null,
    /**
     * The rectangle used for displaying the text context menu.
     */
    var rect: BoundsRect = BoundsRect.empty(),

    /** Called when the copy menu item is clicked. */
    var onCopyRequested: Function0<Unit>? = null,

    /** Called when the paste menu item is clicked. */
    var onPasteRequested: Function0<Unit>? = null,

    /** Called when the cut menu item is clicked. */
    var onCutRequested: Function0<Unit>? = null,

    /** Called when the select-all menu item is clicked. */
    var onSelectAllRequested: Function0<Unit>? = null
) {
    private fun addOrRemoveMenuItem(menu: Menu, item: TextMenuItem, callback: Function0<Unit>?) {
        // Checking findItem first keeps repeated prepares from adding duplicate items or removing
        // items that are not there.
        if (callback != null && menu.findItem(item.id) == null) {
            addMenuItem(menu, item)
        } else if (callback == null && menu.findItem(item.id) != null) {
            menu.removeItem(item.id)
        }
    }

    fun addMenuItem(menu: Menu, item: TextMenuItem) {
        // Every item goes in group 0; the item's order decides placement, and it appears as an
        // action button when there is room.
        menu.add(0, item.id, item.order, item.titleResource).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
    }

    fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        // Unknown ids return false without finishing the mode, reporting the click as unhandled.
        when (item!!.itemId) {
            TextMenuItem.Copy.id -> onCopyRequested?.invoke()
            TextMenuItem.Paste.id -> onPasteRequested?.invoke()
            TextMenuItem.Cut.id -> onCutRequested?.invoke()
            TextMenuItem.SelectAll.id -> onSelectAllRequested?.invoke()
            else -> return false
        }
        mode?.finish()
        return true
    }

    fun invokeActionModeDestroy() {
        onActionModeDestroy?.invoke()
    }

    fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        // Unlike the other methods, this one throws IllegalArgumentException on a null menu or
        // mode instead of returning false.
        requireNotNull(menu) { "onCreateActionMode requires a non-null menu" }
        requireNotNull(mode) { "onCreateActionMode requires a non-null mode" }
        if (onCopyRequested!==null) {
            addMenuItem(menu, TextMenuItem.Copy)
        }
        if (onPasteRequested!==null) {
            addMenuItem(menu, TextMenuItem.Paste)
        }
        if (onCutRequested!==null) {
            addMenuItem(menu, TextMenuItem.Cut)
        }
        if (onSelectAllRequested!==null) {
            addMenuItem(menu, TextMenuItem.SelectAll)
        }

        return true
    }

    fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        // Returns false and leaves the menu untouched when either argument is null.
        if (mode != null && menu != null) {
            updateMenuItems(menu)
            return true
        }
        return false
    }

    @VisibleForTesting
    fun updateMenuItems(menu: Menu) {
        addOrRemoveMenuItem(menu, TextMenuItem.Copy, onCopyRequested)
        addOrRemoveMenuItem(menu, TextMenuItem.Paste, onPasteRequested)
        addOrRemoveMenuItem(menu, TextMenuItem.Cut, onCutRequested)
        addOrRemoveMenuItem(menu, TextMenuItem.SelectAll, onSelectAllRequested)
    }
}
