/*
 * Wraps another SdkConfig and forwards every value to it unchanged except two. The environment is
 * fetched from the wrapped config, but null is returned. The region is checked against five
 * RegionType values before it is passed on.
 */
package unnamed

import android.os.Looper

/**
 * 配置提供者包装类
 */
class ConfigProviderWrapper(private val configProvider: SdkConfig) : SdkConfig {
    override val appId: String?
        get() = configProvider.appId

    override val appName: String?
        get() = configProvider.appName

    override val appVersion: String?
        get() = configProvider.appVersion

    override fun getAppKey(): String? {
        return configProvider.getAppKey()
    }

    override fun getAccessToken(): String? {
        return configProvider.getAccessToken()
    }

    override val channel: String?
        get() = configProvider.channel

    override val deviceId: String?
        get() = configProvider.deviceId

    override fun getEnvironment(): SdkEnvironment? {
        configProvider.getEnvironment()
        return null
    }

    override val region: String
        get() {
            val region = configProvider.region
            // For example, a region outside these five throws when EnvUtils.isDebug() is true and
            // is returned unchanged when it is false.
            if (region == RegionType.CN.value
                || region == RegionType.SINGAPOER.value
                || region == RegionType.USA_EAST.value
                || region == RegionType.INDIA.value
                || region == RegionType.BOE.value
            ) {
                return region
            } else if (EnvUtils.isDebug()) {
                throw RuntimeException("not support this region")
            }
            // Reached only for an unlisted region when isDebug() was false.
            return region
        }

    override fun getLooper(): Looper {
        return configProvider.getLooper()
    }

    override val sDKVersion: String?
        get() = configProvider.sDKVersion

    override fun getTracker(): SdkTracker {
        return configProvider.getTracker()
    }
}
