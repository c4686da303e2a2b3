/*
 * Serves four named JSON config sections from a settings snapshot that is loaded lazily from
 * SettingsStore, and can refresh the stored settings from the network. Invoking the fetcher reads
 * without refreshing. getLocalConfig with forceUpdate set starts at most one fetch at a time,
 * guarded by an atomic flag. A fetch tries up to three times, fills empty sections from the stored
 * copy, saves the result and then runs the observer. When crash reporting is enabled, the fetch is
 * stored in defaultObserver instead of being run.
 */
package unnamed

import com.bytedance.timonbase.network.TMNetworkService
import com.google.gson.JsonObject
import java.util.concurrent.atomic.AtomicBoolean

class SettingFetcher(private val settingObserver: () -> kotlin.Unit) : (String) -> JsonObject? {
    companion object {
        /**
         * Shared by every instance and starts as the no-op observer; each forced update made while
         * crash reporting is enabled overwrites it.
         */
        var defaultObserver: () -> Unit = EmptyObserver
    }

    /**
     * Once non-null, this snapshot is reused for every later read by this instance, including
     * reads after a fetch saves new settings.
     */
    private var cachedSettings: Settings2? = null
    private val isFetching = AtomicBoolean(false)
    override fun invoke(key: String): JsonObject? {
        // Plain lookups never trigger a refresh.
        return getLocalConfig(key, false)
    }

    private fun fetchWithRetry(currentCount: Int = 0): Boolean {
        // Attempts run with counts 0, 1 and 2, so three network calls at most before giving up.
        if (currentCount >= 3) {
            TimonLogger.error("TMSettingFetcher", "exceeded the max number of retry, exit")
            return false
        }
        try {
            val settingsResponse: ApiResponse<Settings2>? =
                TMNetworkService.OooO0Oo()
            // A null or unsuccessful response is turned into an exception so that it goes through
            // the same retry path as a thrown error.
            if (settingsResponse?.isSuccessful() != true) {
                throw IllegalStateException(settingsResponse?.errorMessage())
            }
            var neededSettings: Settings2 = settingsResponse?.getData() ?: Settings2()
            val settingStore = SettingsStore
            // Each empty section in the fresh data is replaced by the stored one, so a partial
            // response doesn't blank a saved section; with no stored copy the response is saved as
            // is.
            settingStore.cachedSettings()?.let { cache ->
                if (neededSettings.config.sdkKitConfig.isEmpty()) {
                    neededSettings = neededSettings.copy(
                        config = neededSettings.config.copy(
                            sdkKitConfig = cache.config.sdkKitConfig
                        )
                    )
                }
                if (neededSettings.config.ruleEngineStrategySets.isEmpty()) {
                    neededSettings = neededSettings.copy(
                        config = neededSettings.config.copy(
                            ruleEngineStrategySets = cache.config.ruleEngineStrategySets
                        )
                    )
                }
                if (neededSettings.config.sensitivePathConfig.isEmpty()) {
                    neededSettings = neededSettings.copy(
                        config = neededSettings.config.copy(
                            sensitivePathConfig = cache.config.sensitivePathConfig
                        )
                    )
                }
                if (neededSettings.config.timonEncryptionList.isEmpty()) {
                    neededSettings = neededSettings.copy(
                        config = neededSettings.config.copy(
                            timonEncryptionList = cache.config.timonEncryptionList
                        )
                    )
                }
            }
            settingStore.saveSettings(neededSettings)
            ConfigReporter.reportFetchResult(true, currentCount)
            return true
        } catch (e: Exception) {
            TimonLogger.errorWithThrowable(
                "TMSettingFetcher",
                "fetch config failed[$currentCount]",
                e
            )
            ConfigReporter.reportFetchResult(false, currentCount, e.message)
            // Blocks the current thread for 5 s after every failure, including the third, so a
            // fully failed fetch takes 15 s plus the network time.
            Thread.sleep(5000L)
            return fetchWithRetry(currentCount + 1)
        }
    }

    /**
     * 加载本地配置
     * ＠param key value名称
     */
    fun getLocalConfig(key: String, forceUpdate: Boolean): JsonObject? {
        var result: JsonObject? = null
        try {
            var settings = cachedSettings
            // If the store holds nothing yet, the field stays null and the store is asked again on
            // the next call.
            if (settings == null) {
                cachedSettings = SettingsStore.cachedSettings()
                settings = cachedSettings
            }
            if (settings != null) {
                // Each section is a JSON string parsed into a JsonObject; an unknown key leaves
                // the result null.
                when (key) {
                    "sensitive_path_config" -> result = LazyGsonHolder.gson
                        .fromJson(settings.config.sensitivePathConfig, JsonObject::class.java)

                    "timon_encryption_list" -> result = LazyGsonHolder.gson
                        .fromJson(settings.config.timonEncryptionList, JsonObject::class.java)

                    "timon_config" -> result = LazyGsonHolder.gson
                        .fromJson(settings.config.sdkKitConfig, JsonObject::class.java)

                    "rule_engine_strategy_sets_v2" -> result = LazyGsonHolder.gson
                        .fromJson(settings.config.ruleEngineStrategySets, JsonObject::class.java)
                }
            }
        } catch (exception: Exception) {
            // A parse or load failure is only reported, so the caller gets null and any forced
            // refresh below still runs.
            TimonServiceLocator.exceptionMonitor.monitorThrowable(
                exception,
                "Load localConfig FAILED",
                emptyMap()
            )
        }
        // compareAndSet lets exactly one caller start a fetch; concurrent forced calls just return
        // their cached result.
        if (forceUpdate && isFetching.compareAndSet(false, true)) {
            val retry: () -> Unit = {
                if (fetchWithRetry()) {
                    // The observer runs before the flag is cleared, so a forced update requested
                    // from inside it is ignored.
                    this.settingObserver.invoke()
                    isFetching.set(false)
                } else {
                    // After a failed fetch the flag stays set for 5 more seconds, and forced
                    // updates in that window are dropped.
                    AppExecutors.runOnMainThreadDelayed(5000L) {
                        isFetching.set(false)
                    }
                }
            }
            if (TimonAppConfig.isCrashReportingEnabled()) {
                // Here isFetching stays true until the stored callback is invoked.
                defaultObserver = retry
            } else {
                AppExecutors.executeIo {
                    retry.invoke()
                }
            }
        }
        // The result reflects the snapshot held before any fetch started by this call.
        return result
    }
}
