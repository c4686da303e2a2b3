/*
 * Consumes a dialog's initial Back key press, returning true only when its repeat count is zero;
 * every other key event passes through unhandled.
 */
package unnamed

import android.content.DialogInterface
import android.view.KeyEvent

internal object BackKeyListener: DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK && event!!.repeatCount == 0) {
            true
        } else false
    }
}
