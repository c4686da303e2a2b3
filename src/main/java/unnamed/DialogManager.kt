/*
 * Contract for running a privacy check with a config map, and for showing or dismissing dialogs by
 * string id.
 */
package unnamed

import android.app.Activity

interface DialogManager {

    fun tryCheckPrivacy(activity: Activity?, config: Map<String, Any>)


    fun showDialog(id: String, activity: Activity?,iUpcDialog: UpcDialog): Boolean

    fun disMissDialog(id: String)
}
