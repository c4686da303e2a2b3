/*
 * Maps an integer result code from an AI action to a UI response: opening the sync screen, showing
 * the VIP purchase dialog or showing a toast. The Boolean result tells the caller whether the
 * response navigated anywhere.
 */
package unnamed

import android.widget.Toast
import androidx.fragment.app.FragmentActivity

import com.bd.ai.NavHandler
import com.draberen.applogdeviceid.R

object AiActionHandler {
    
    // Returns true if the code led to a navigation, false otherwise
    fun handleAction(activity: FragmentActivity, code: Int, actionId: String): Boolean {
        return when (code) {
            10005 -> {
                NavHandler.openSyncActivity(activity, true)
                true
            }
            10010,
            10020 -> {
                // The source tag appends the feature name that actionId maps to in
                // AiEventReporter.aiFeatureNames, with a fallback for unmapped ids; for example,
                // an unmapped "x" gives "edit_page,Unknown:x".
                NavHandler.showBuyVipDialog(
                    activity, 
                    "edit_page," + (AiEventReporter.aiFeatureNames[actionId] ?: ("Unknown:$actionId")), 
                    showLimit = true
                )
                true
            }
            10021 -> {
                // Request limit reached: only a toast is shown
                CustomToast.makeText(activity, activity.getString(R.string.ai_request_limit), Toast.LENGTH_LONG).show()
                false
            }
            else -> false
        }
    }
}
