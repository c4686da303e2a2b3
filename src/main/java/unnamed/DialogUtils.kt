package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * Safely dismisses a dialog if it is not null and currently showing.
 */
fun Dialog?.dismissSafely() {
    // Any exception from dismiss is swallowed, so callers get no signal when dismissal fails.
    try {
        this?.takeIf { it.isShowing }?.dismiss()
    } catch (e: Exception) {
    }
}

/**
 * Shows the dialog if the activity is not null and not finishing.
 */
fun Dialog?.showIfAlive(activity: Activity?) {
    try {
        // A null activity gives null == false, which is false, so show() is skipped.
        this?.takeIf { activity?.isFinishing == false }?.show()
    } catch (e: Exception) {
    }
}

/**
 * Executes a lambda safely on the main thread after a delay,
 * if the context is an [Activity] and is still alive (not finishing).
 *
 * @param context The Android context, should be an [Activity] for safe execution.
 * @param delayTime The delay time in milliseconds before executing the action.
 * @param unit The lambda function to execute.
 */
@SuppressLint("CJPostDelayLeakDetector")
fun postIfAlive(context: Context?, unit: () -> Unit, delayTime: Long) {
    // Liveness is checked when the delay fires, not when posting. The main-thread handler holds
    // context and unit until then.
    Handler(Looper.getMainLooper()).postDelayed({
        val activity = context as? Activity
        if (activity != null && !activity.isFinishing) {
            unit()
        }
    }, delayTime)
}

/**
 * Checks whether the given context is an [Activity] and is still alive (not finishing).
 *
 * @param context The context to check.
 * @return True if it's safe to use this activity, false otherwise.
 */
fun isActivityAlive(context: Context?): Boolean {
    // Contexts that are not an Activity, such as the application context, always count as not
    // alive.
    val activity = context as? Activity
    return activity != null && !activity.isFinishing
}
