/*
 * Wraps two ActionMode calls that exist only from API 23, so callers can keep them behind a
 * version check. Each method only forwards its arguments to the framework, and @DoNotInline keeps
 * those calls out of the caller's body.
 */
package unnamed

import android.view.ActionMode
import android.view.View
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi

@RequiresApi(23)
internal object ActionModeHelper {
    @DoNotInline
    @RequiresApi(23)
    fun invalidateContentRect(actionMode: ActionMode) {
        actionMode.invalidateContentRect()
    }

    @DoNotInline
    @RequiresApi(23)
    fun startActionMode(
        view: View,
        actionModeCallback: ActionMode.Callback,
        type: Int
    ): ActionMode? {
        return view.startActionMode(actionModeCallback, type)
    }
}
