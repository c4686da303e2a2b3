/*
 * Handles the confirm dialog's answer: closes the dialog, lets the pay method view apply the
 * returned JSON while codes go through the fragment, and confirms payment when need_pay equals
 * need.
 */
package com.android.ttcjpaysdk.integrated.counter.fragment

import android.app.Dialog
import kotlin.jvm.internal.Lambda
import org.json.JSONObject
import unnamed.ActivityUtils

internal class ConfirmDialogCallback(private val fragment: CJPayConfirmFragment) : Lambda<Unit>(2), Function2<Dialog, JSONObject?, Unit> {

    override fun invoke(dialog: Dialog, json: JSONObject?) {
        ActivityUtils.dismissDialog(dialog)
        fragment.getPayMethodView()?.handleChangePayMethod(json) { code -> fragment.notifyResultCode(code) }
        if (json?.optString("need_pay", "") == "need") {
            fragment.getPayMethodView()?.dyPayConfirmListener?.onConfirm()
        }
    }
}
