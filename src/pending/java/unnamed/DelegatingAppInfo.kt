/*
 * Forwards every AppInfo query unchanged to a wrapped AppInfo, except getRegion, which checks the
 * region before returning it.
 */
package unnamed

import android.os.Looper

class DelegatingAppInfo(
    private val configProvider: AppInfo,
) : AppInfo {

    override fun getAppKey(): String? {
        return configProvider.getAppKey()
    }

    override fun getSessionId(): String? {
        return configProvider.getSessionId()
    }

    override fun getAppId(): String? {
        return configProvider.getAppId()
    }

    override fun getAppName(): String? {

        return configProvider.getAppName()
    }

    override fun getAppVersion(): String? {
        return configProvider.getAppVersion()
    }

    override fun getChannel(): String? {
        return configProvider.getChannel()
    }
    override fun getDeviceId(): String? {
        return configProvider.getDeviceId()
    }

    override fun getEnvironment(): NetEnv {
        return configProvider.getEnvironment()
    }



    override fun getRegion(): String {

        val realRegion = configProvider.getRegion()
        // Throws only when the region matches none of the five listed Region values and
        // BuildConfig.IS_LOG_DISABLE is true. Otherwise any region, including an unlisted one, is
        // returned as it is.
        if (realRegion != Region.CN.value && realRegion != Region.SINGAPOER.value
            && realRegion != Region.USA_EAST.value && realRegion != Region.INDIA.value
            && realRegion != Region.BOE.value && BuildConfig.IS_LOG_DISABLE
        ) {
            throw RuntimeException("not support this region")
        }

        return realRegion
    }

    override fun getSDKVersion(): String? {
        return configProvider.getSDKVersion()
    }

    override fun getLooper(): Looper {
        return configProvider.getLooper()
    }

    override fun getUserInfo(): UserInfo? {
        return configProvider.getUserInfo()
    }
}
