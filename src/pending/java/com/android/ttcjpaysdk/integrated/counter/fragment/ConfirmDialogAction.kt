/*
 * Dialog callback that only dismisses the dialog through DialogUtils.dismissSafely and ignores the
 * JSON payload.
 */
package com.android.ttcjpaysdk.integrated.counter.fragment

import android.app.Dialog
import kotlin.jvm.functions.Function2
import org.json.JSONObject
import unnamed.DialogUtils

internal object ConfirmDialogAction : Function2<Dialog, JSONObject?, Unit> {
    override fun invoke(dialog: Dialog, jsonObject: JSONObject?) {
        DialogUtils.dismissSafely(dialog)
    }
}
