/*
 * Dialog callback that only closes the dialog and ignores the JSON, shared as a single object.
 */
package com.android.ttcjpaysdk.integrated.counter.fragment

import android.app.Dialog
import kotlin.jvm.internal.Lambda
import org.json.JSONObject
import unnamed.ActivityUtils

internal object DismissDialogAction : Lambda<Unit>(2), Function2<Dialog, JSONObject?, Unit> {
    override fun invoke(dialog: Dialog, json: JSONObject?) {
        ActivityUtils.dismissDialog(dialog)
    }
}
