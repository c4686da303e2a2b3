/*
 * Action filter that shows a verification dialog: accept skips while a dialog is showing,
 * otherwise requests verification, and the response builds and shows the dialog on the activity's
 * UI thread.
 */
package unnamed

import com.bytedance.bdturing.OooO0O0
import com.bytedance.bdturing.VerifyDialog

class VerifyDialogController : ActionFilter {
	private var dialog: VerifyDialog? = null
	override fun accept(request: AbstractQuery, callback: JsonResultCallback): Boolean {
        val currentDialog = dialog
        if (currentDialog != null) {
            if (currentDialog.isShowing) {
                BdTuringLogger.info("BdTuring", "verifyDialog still showing skip this request")
                // A request arriving while the dialog shows is answered with code 998 and no
                // result.
                callback.onSuccess(998, null)
                return true
            }
        }
        VerifyManager2.requestVerify(false, VerifyDialogCallback(request, callback))
		return true
	}

    override fun isSupported(verifyType: Int):Boolean{
        return when(verifyType){
            // Only verify types 1, 2, 3, 5 and 12 are accepted.
            1,2,3,5,12->true
            else->false
        }
    }

	inner class VerifyDialogCallback(private val request: AbstractQuery, private val callback: JsonResultCallback) :
		NetworkClient.ResponseCallback {
		override fun onResponse(responseCode: Int, responseContent: String?, duration: Long) {
			val activity = request.activity
            if (activity != null) {
                // No dialog is created for a finishing activity, nor when the activity is null.
                if (activity.isFinishing) {
                    return
                }
            }
			request.activity?.runOnUiThread {
                OooO0O0.OooOOoo()
                dialog = VerifyDialog(request, callback)
                dialog?.setOnDismissListener {
                    // Clearing only when the dismissed dialog is still the current one keeps a
                    // newer dialog from being dropped.
                    if (it == dialog)
                        dialog = null
                }
                dialog?.show()
                OooO0O0.OooOO0()
            }
		}

	}
}
