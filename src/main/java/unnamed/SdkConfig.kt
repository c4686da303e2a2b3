/*
 * Settings the SDK reads: app identity and version, channel, region, device id, access token, plus
 * its tracker, environment and Looper.
 */
package unnamed

import android.os.Looper

interface SdkConfig {
    val appId: String?

    val appName: String?

    val appKey: String?

    val channel: String?

    val region: String

    val appVersion: String?

    fun getSDKVersion(): String?

    val deviceId: String?

    val accessToken: String?

    val tracker: Tracker

    val environment: Environment

    val looper: Looper
}
