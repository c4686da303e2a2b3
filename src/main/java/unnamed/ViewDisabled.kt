package unnamed

import android.view.View

/** Disables ([disabled] true) or enables the view. */
fun View.setDisabled(disabled: Boolean) {
    isEnabled = !disabled
}
