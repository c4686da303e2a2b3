/*
 * Process-wide singleton that holds app identity values, startup timing and feature switches,
 * which other code reads directly. Fields with internal setters can be read anywhere but written
 * only from within the same module. The remaining fields can be written from anywhere.
 */
package unnamed

import android.app.Application
import android.os.SystemClock

object TimonAppConfig {
    var application: Application? = null

    /**
     * Read when the object is first initialized, which happens on its first access, so it records
     * that moment and not an earlier point of process start.
     */
    val processStartTime =  SystemClock.elapsedRealtime()

    var coldStartTime: Long = 0
        internal set

    var versionName: String = ""
        internal set

    var appId: String = ""
        internal set

    var channel = ""

    var deviceId: String = ""
        internal set

    var region = ""

    var idProvider: Function0<String> = EmptyStringSupplier

    var sessionStartTime = 0L

    var isHeaderEnabled = true

    var isCacheEnabled = true

    var isSyncEnabled = true

    var isPreloadEnabled = true

    var isRetryEnabled = true

    var isDebugLogEnabled = true

    var isTraceEnabled = true

    var isCompressEnabled = true

    var isAnalyticsEnabled = false

    var isPushEnabled = false
        internal set

    var isLaunchTracked = false
        internal set

    var isPrivacyAccepted = false

    var isCrashReporting = false
        internal set

    var isNetworkAvailable = false
        internal set

    var isForeground = false
        internal set

    var isUpgraded = false

    var isTestMode = false
        internal set

    var userAgent = ""

    var logLevel = -1

    var isDebugEnabled = false

    internal object EmptyStringSupplier : Function0<String> {
        override fun invoke(): String = ""
    }
}
