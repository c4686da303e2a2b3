/*
 * Registers named flag getters with ConfigFlags when this singleton lifecycle service initialises,
 * and reports HIGH priority. Each FlagEntry pairs a name and value type with a lambda. Values come
 * from invoking the lambda rather than being fixed at registration, so the duration entries
 * reflect the time at which they are read.
 */
package com.bytedance.timon.ruler.adapter

import android.os.SystemClock
import com.bytedance.timonbase.ITMBasicModeLifecycleService
import com.ss.android.ugc.aweme.framework.services.annotation.ServiceImpl
import unnamed.TimonAppConfig
import unnamed.ConfigFlags
import unnamed.FlagEntry
import unnamed.ModeProviders
import unnamed.Priority2

@ServiceImpl(service = ITMBasicModeLifecycleService::class, singleton = true)
class RulerBasicLifecycleServiceImpl: ITMBasicModeLifecycleService {
    override fun init(isFuse: Boolean) {
        ConfigFlags.apply {
            register(FlagEntry("has_agreed_privacy", Boolean::class.java) { ModeProviders.useBuiltInPrivacy() })
            register(FlagEntry("is_basic_mode", Boolean::class.java) { ModeProviders.isBasicMode() })
            // The app status lambda returns the constant foreground.
            register(FlagEntry("app_status", String::class.java) { "foreground" })
            // Elapsed realtime minus process start: 5000 ms now with a 1200 ms start yields 3800
            // ms.
            register(
                FlagEntry(
                    "cold_launch_duration",
                    Long::class.java
                ) { SystemClock.elapsedRealtime() - TimonAppConfig.processStartTime })
            // Uses the same formula as cold_launch_duration.
            register(
                FlagEntry(
                    "hot_launch_duration",
                    Long::class.java
                ) { SystemClock.elapsedRealtime() - TimonAppConfig.processStartTime })
            register(FlagEntry("is_teen_mode", Boolean::class.java) { ModeProviders.isTeenMode() })
            // The background and silent-mode entries return fixed values: zero durations and
            // false.
            register(
                FlagEntry(
                    "enter_background_duration",
                    Long::class.java
                ) { 0L })
            register(FlagEntry("is_silent_mode", Boolean::class.java) { false })
            register(
                FlagEntry(
                    "silent_mode_duration",
                    Long::class.java
                ) { 0L })
        }
    }

    override fun priority(): Priority2 = Priority2.HIGH

    override fun name(): String = "RulerBasicLifecycleServiceImpl"

}
