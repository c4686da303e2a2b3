/*
 * Tracks activities between create and destroy, and between start and stop, once
 * lifecycleCallbacks is registered with an Application. Callers can then get the most recently
 * started activity or recreate every live one.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import kotlin.jvm.JvmStatic

object ActivityTracker {
    private val createdActivities = mutableListOf<Activity>()
    /**
     * Kept in start order, so the last entry is the latest start that has not yet stopped.
     */
    private val startedActivities = mutableListOf<Activity>()
    val lifecycleCallbacks: Application.ActivityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            createdActivities += activity
        }

        override fun onActivityDestroyed(activity: Activity) {
            createdActivities -= activity
        }

        override fun onActivityStarted(activity: Activity) {
            startedActivities += activity
        }

        override fun onActivityStopped(activity: Activity) {
            startedActivities -= activity
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
        override fun onActivityResumed(activity: Activity) = Unit
        override fun onActivityPaused(activity: Activity) = Unit
    }

    /** The activity started last and not yet stopped, if any. */
    fun getTopActivity(): Activity? = startedActivities.lastOrNull()

    @JvmStatic
    fun recreateActivities() {
        // Each activity that was created and not yet destroyed is recreated, in creation order.
        createdActivities.forEach {
            it.recreate()
        }
    }
}
