/*
 * Dialog callback that dismisses the dialog, passes the JSON payload to the fragment's confirm
 * wrapper to change the pay method, and may then trigger payment confirmation.
 */
package com.android.ttcjpaysdk.integrated.counter.fragment

import android.app.Dialog
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import org.json.JSONObject
import unnamed.DialogUtils

internal class ConfirmDialogHandler(private val fragment: CJPayConfirmFragment) : Function2<Dialog, JSONObject?, Unit> {
    override fun invoke(dialog: Dialog, jsonObject: JSONObject?) {
        DialogUtils.dismissSafely(dialog)
        val payTypeView = fragment.getConfirmWrapper()
        payTypeView?.handleChangePayMethod(jsonObject, ResultCodeAction(this@ConfirmDialogHandler))
        // Only an exact "need" value triggers confirmation; a null payload or a missing key makes
        // no call.
        if (jsonObject?.optString("need_pay", "") == "need") {
            fragment.getConfirmWrapper()?.getOnDyPayConfirmWrapperListener()?.onDyPayConfirm()
        }
    }

    /**
     * Passes the wrapper's result code back to the fragment's static selectPayMethodStatic helper.
     */
    private class ResultCodeAction(private val handler: ConfirmDialogHandler) : Function1<Int, Unit> {
        override fun invoke(resultCode: Int) {
            CJPayConfirmFragment.selectPayMethodStatic(handler.fragment, resultCode)
        }
    }
}
