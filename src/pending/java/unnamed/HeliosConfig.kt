/*
 * Holds the monitor settings, loaded from the config service when the process-wide instance is
 * first created. fetchConfigs parses the JSON with Gson into the newer settings model and converts
 * it to SdkSettings. getModel returns that result, or a shared default built from a
 * default-constructed newer model when nothing has been parsed.
 */
package unnamed

import android.util.Log

import com.bytedance.timon_monitor_impl.settings.HeliosSettingsModelV2
import com.google.gson.Gson
import com.google.gson.JsonObject

class HeliosConfig {
   private var modelV1: SdkSettings? = null

    init {
        fetchConfigs()
    }

    fun fetchConfigs() {
        val config = ConfigService2.instance.getConfig(
            "monitor")
        config?.let {
            TimonLogger.instance.debugWithArgs("HeliosSettings","helios-config:", it)
            updateConfigs(it)
        }
    }

    private fun updateConfigs(config: JsonObject?) {
        if (config == null) return

        try {
            val heliosSettings = Gson().fromJson(config, HeliosSettingsModelV2::class.java)
            modelV1 = heliosSettings.toModelV1()
            TimonLogger.instance.debugWithArgs("HeliosSettings","settingmodel:", getModelOrDefault())
        } catch (e: Exception) {
            // Parse failures are rethrown in debug mode. Otherwise they are logged, and the
            // previously held model stays.
            if (TimonAppConfig.isDebugMode()) {
                throw e
            }
            Log.e("HeliosSettings", "updateConfigs: ", e)
        }
    }

    fun getModel(): SdkSettings {
        return getModelOrDefault()
    }

    private fun getModelOrDefault(): SdkSettings {
        return modelV1 ?: getDefaultModel()
    }

    companion object {
        /**
         * Synchronized lazy creation ensures that init, and with it the first fetch, runs only
         * once.
         */
        private val instance: Lazy<HeliosConfig> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            HeliosConfig()
        }

        fun getInstance(): HeliosConfig {
            return instance.value
        }

        private val defaultModel = lazy {
            HeliosSettingsModelV2().toModelV1()
        }

        fun getDefaultModel(): SdkSettings {
            return defaultModel.value
        }
    }
}
