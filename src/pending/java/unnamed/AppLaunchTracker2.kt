/*
 * Records a launch timestamp, then registers named config providers whose lambdas compute
 * app-state values each time they are read. The timestamps come from elapsedRealtime, so the
 * duration keys only make sense after registerProviders has run. A background timestamp is
 * refreshed by a listener that is added on the main thread. The listener writes the timestamp
 * whenever the state monitor reports false.
 */
package unnamed

import android.os.SystemClock

object AppLaunchTracker2 {
    private var launchTime: Long = 0
    private var backgroundTime: Long = 0

    fun registerProviders() {
        launchTime = SystemClock.elapsedRealtime()
        // -1 means no background timestamp has been recorded yet, so hot_launch_duration reports 0
        // until the listener sets one.
        backgroundTime = -1
        MainThreadRunner.runOnMainThread {
            ScenesDetector.getAppStateMonitor()?.addListener {
                if (!it) {
                    backgroundTime = SystemClock.elapsedRealtime()
                }
            }
        }
        ConfigFlags.register(
            ConfigProvider("has_agreed_privacy", Boolean::class.java) {
                ScenesDetector.isPrivacyAgreed()
            }
        )
        ConfigFlags.register(
            ConfigProvider("is_basic_mode", Boolean::class.java) {
                ScenesDetector.isBasicMode()
            }
        )
        ConfigFlags.register(
                ConfigProvider("app_status", String::class.java) {
                    when {
                        ScenesDetector.isAppBackground() -> "background"
                        else -> "foreground"
                    }
                }
        )
        ConfigFlags.register(
            ConfigProvider("cold_launch_duration", Long::class.java) {
                // Elapsed time since registration; for example, launchTime 1000 and now 4500 gives
                // 3500.
                SystemClock.elapsedRealtime() - launchTime
            }
        )
        ConfigFlags.register(
            ConfigProvider("hot_launch_duration", Long::class.java) {
                when {
                    // Counts only when in the foreground with a recorded timestamp; for example,
                    // timestamp 2000 and now 2600 gives 600.
                    !ScenesDetector.isAppBackground() && backgroundTime >= 0 -> SystemClock.elapsedRealtime() - backgroundTime
                    else -> 0
                }
            }
        )
        ConfigFlags.register(
            ConfigProvider("is_teen_mode", Boolean::class.java) {
                ScenesDetector.isTeenMode()
            }
        )
        ConfigFlags.register(
            ConfigProvider("enter_background_duration", Long::class.java) {
                ScenesDetector.getBackgroundDuration()
            }
        )
        ConfigFlags.register(
            ConfigProvider("is_silent_mode", Boolean::class.java) {
                ScenesDetector.isSilentMode()
            }
        )
        ConfigFlags.register(
            ConfigProvider("silent_mode_duration", Long::class.java) {
                ScenesDetector.getSilentElapsed()
            }
        )
    }
}
