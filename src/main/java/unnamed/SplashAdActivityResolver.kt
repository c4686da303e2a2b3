package unnamed

import android.app.Activity

/** Opens the splash ad screen over the current activity; null when it did not come up. */
interface SplashAdActivityResolver {
    suspend fun resolveSplashActivity(currentActivity: Activity): SplashAdContainer?
}
