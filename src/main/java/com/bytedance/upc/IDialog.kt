/*
 * Shows or dismisses dialogs by string id, and runs a privacy check from a config map.
 */
package com.bytedance.upc

import android.app.Activity
import unnamed.UpcDialog

interface IDialog {
    fun showDialog(id: String, activity: Activity?, iUpcDialog: UpcDialog): Boolean

    fun disMissDialog(id: String)

    fun tryCheckPrivacy(activity: Activity?, config: MutableMap<String, Any?>)
}
