/*
 * Decides whether the app is in the background by counting started activities, using lifecycle
 * callbacks registered in the constructor. When the count rises to one, the app is marked
 * foreground; when it falls to zero, the app is marked background and the
 * SystemClock.elapsedRealtime time is stored. Each change notifies every listener (true means
 * background) and is logged. The created and destroyed callbacks handle switches that happen while
 * the count is zero.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import java.util.concurrent.CopyOnWriteArrayList

class AppBackgroundReferee(application: Application) : AppBackgroundState,
    Application.ActivityLifecycleCallbacks {

    /**
     * Counts activities between onActivityStarted and onActivityStopped; the switch checks compare
     * it only with 0 and 1.
     */
    private var startedCount = 0
    /**
     * Starts as true, so the first activity that is created or started reports a switch to the
     * foreground.
     */
    override var isAppBackground = true
        private set
    /**
     * A copy-on-write list, so a listener can be added while another thread is notifying
     * listeners.
     */
    private val listeners = CopyOnWriteArrayList<(Boolean) -> Unit>()

    /**
     * Holds the time of the latest background switch and is reset to 0 whenever the app comes to
     * the foreground.
     */
    override var appEnterBackgroundTime = 0L
        private set

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun addListener(listener: (Boolean) -> Unit) {
        listeners.add(listener)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Reports the foreground as early as onCreate; the isAppBackground flag then stops the
        // following onActivityStarted from notifying a second time.
        if (startedCount == 0) {
            if (isAppBackground) {
                isAppBackground = false
                appEnterBackgroundTime = 0
                listeners.forEach { it(false) }
                AppLogger.instance.log(
                    tag = "AppBackgroundReferee",
                    message = "切到前台 isAppBackground:$isAppBackground,appEnterBackgroundTime:$appEnterBackgroundTime"
                )
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        if (startedCount == 1) {
            if (isAppBackground) {
                isAppBackground = false
                appEnterBackgroundTime = 0
                listeners.forEach { it(false) }
                AppLogger.instance.log(
                    tag = "AppBackgroundReferee",
                    message = "切到前台 isAppBackground:$isAppBackground,appEnterBackgroundTime:$appEnterBackgroundTime"
                )
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {
        startedCount--
        if (startedCount == 0) {
            isAppBackground = true
            appEnterBackgroundTime = SystemClock.elapsedRealtime()
            listeners.forEach { it(true) }
            AppLogger.instance.log(
                tag = "AppBackgroundReferee",
                message = "切到后台 isAppBackground:$isAppBackground,appEnterBackgroundTime:$appEnterBackgroundTime"
            )
        }
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        // Covers an activity that was created but never started: with a count of zero, the app is
        // still marked foreground, so destroying it reports the background.
        if (startedCount == 0) {
            if (!isAppBackground) {
                isAppBackground = true
                appEnterBackgroundTime = SystemClock.elapsedRealtime()
                listeners.forEach { it(true) }
                AppLogger.instance.log(
                    tag = "AppBackgroundReferee",
                    message = "切到后台 isAppBackground:$isAppBackground,appEnterBackgroundTime:$appEnterBackgroundTime"
                )
            }
        }
    }

    companion object
}
