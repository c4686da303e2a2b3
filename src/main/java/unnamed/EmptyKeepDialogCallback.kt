/*
 * Implements every KeepDialogListener callback as an empty body, so a subclass of this open class
 * can override only the dialog events it cares about.
 */
package unnamed

import org.json.JSONObject

open class EmptyKeepDialogCallback : KeepDialogListener {

    override fun onDialogConfirmed(hasVoucher: Boolean, keepDialogType: Int, keepDialogParams: JSONObject) {
    }

    override fun onDialogCancelled(hasVoucher: Boolean, keepDialogType: Int, keepDialogParams: JSONObject) {
    }

    override fun onDialogShown(hasVoucher: Boolean, keepDialogType: Int, keepDialogParams: JSONObject) {
    }

    override fun onDialogDismissed(keepDialogType: Int, keepDialogParams: JSONObject) {
    }
}
