/*
 * Gson model of the V2 settings JSON, with Kotlin initialisers as the defaults for absent keys.
 * toModelV1 converts it into the SdkSettings form. Most fields are copied as they are. The
 * sample-rate section is rebuilt by makeSampleRate, which turns the numeric tables in
 * sampleRateConfigV2 into per-package and per-resource rule lists and caches the result in
 * tempSampleRateConfig. The var fields have private setters, so they are read-only outside the
 * class and get their values only from parsing.
 */
package com.bytedance.timon_monitor_impl.settings

import androidx.annotation.Keep
import com.bytedance.helios.api.config.AnchorInfoModel
import com.bytedance.helios.api.config.ApiStatistics
import com.bytedance.helios.api.config.RuleInfo
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import unnamed.ApiConfig
import unnamed.ApiSampleRateConfig
import unnamed.BinderConfig
import unnamed.CacheConfig2
import unnamed.CrpConfig
import unnamed.CustomAnchorConfig
import unnamed.FrequencyConfig
import unnamed.NetworkConfig2
import unnamed.ResourceSampleRateConfig
import unnamed.SampleRateConfig
import unnamed.SdkSettings

@Keep
class HeliosSettingsModelV2 {
        @SerializedName("version")
        val version: String = "default"

        @SerializedName("enabled")
        val enabled: Boolean = true

        @SerializedName("alog_enabled")
        val alogEnabled: Boolean = true

        @SerializedName("alog_level")
        val alogLevel: Int = 4

        @SerializedName("optimize_timon")
        val optimizeTimon: Boolean = true

        /**
         * Two hours, that is 7,200,000 ms.
         */
        @SerializedName("alog_duration")
        val alogDuration: Long = TimeUnit.HOURS.toMillis(2)

        /**
         * Six seconds, that is 6,000 ms.
         */
        @SerializedName("api_time_out_duration")
        val apiTimeOutDuration: Long = TimeUnit.SECONDS.toMillis(6)

        @SerializedName("anchor_configs")
        val anchorConfigs: List<AnchorInfoModel> = listOf()

        /**
         * Used only when the JSON has no test_env_channels key. A present key replaces the whole
         * list rather than adding to it.
         */
        @SerializedName("test_env_channels")
        val testEnvChannels: List<String> = listOf(
                "snpqa_permission_test",
                "tools_autotest",
                "local_test",
                "autotest",
                "monkey",
                "qtp"
        )

        @SerializedName("rule_info_list")
        val ruleInfoList: List<RuleInfo> = arrayListOf()

        @SerializedName("frequency_configs")
        val frequencyConfigs: List<FrequencyConfig> = listOf()

        @SerializedName("interested_appops")
        val interestedAppOps: List<String> = listOf()

        @SerializedName("sample_rate_config")
        val sampleRateConfigV2: SampleRateConfigV2 = SampleRateConfigV2()

        @SerializedName("background_freeze_duration")
        val backgroundFreezeDuration: Long = 1000

        @SerializedName("api_config")
        val apiConfig: ApiConfig = ApiConfig()

        @SerializedName("crp_config")
        val crpConfig: CrpConfig = CrpConfig()

        @SerializedName("binder_config")
        val binderConfig: BinderConfig = BinderConfig()

        /**
         * A single object here, which toModelV1 wraps in a one-element list.
         */
        @SerializedName("api_statistics")
        val apiStatistics: ApiStatistics = ApiStatistics()

        @SerializedName("use_biz_user_region_switch")
        val useBizUserRegionSwitch: Boolean = true

        @SerializedName("CustomAnchor")
        val customAnchor: CustomAnchorConfig = CustomAnchorConfig()

        @SerializedName("engine_type")
        val engineType: String = "rule_engine"

        @SerializedName("error_warning_types")
        val errorWarningTypes: Set<String> = setOf(
                "pair_not_close",
                "pair_delay_close",
                "CustomAnchor",
                "no_permission"
        )

        // 缓存配置化
        @SerializedName("cache_config")
        val cacheConfig: CacheConfig2 = CacheConfig2()

        @SerializedName("network_config")
        val networkConfig: NetworkConfig2 = NetworkConfig2()

        // 参数检测是否开启
        @SerializedName("enable_parameter_checker")
        val enableParameterChecker: Boolean = true

    /**
     * The setter is private, so the value stays false unless the parsed JSON sets it.
     */
    @SerializedName("appops_ignore_known_api")
    var appOpsIgnoreKnownApi: Boolean = false
        private set

    @Expose(serialize = false, deserialize = false)
    private var tempSampleRateConfig: SampleRateConfig? = null

    /**
     * 是否开启权限检测
     */
    @SerializedName("permission_check")
    var permissionCheck: Boolean = false
        private set

    /**
     * 是否发送埋点
     */
    @SerializedName("permission_check_report")
    var permissionCheckReport: Boolean = false
        private set

    /**
     * Turns each high-priority entry into one rule for a single package id. For example, key
     * "1001" with values [0.1, 0.5, 60, 100, ...] gives packages [1001], min 0.1, max 0.5,
     * lastDuration 60 and platformSampleSize 100.
     */
    private fun makeApiSampleRateConfig(): List<ApiSampleRateConfig> {
        val configs = arrayListOf<ApiSampleRateConfig>()

        for (config in sampleRateConfigV2.apiHighPriorityConfigs.toLineFormat()) {
            // A key that is not an integer reaches continue inside the argument list, so that
            // entry is skipped before any object is built.
            configs.add(ApiSampleRateConfig(
                    packages = listOf(config.key.toIntOrNull() ?: continue),
                    minSampleRate = config.value[0],
                    maxSampleRate = config.value[1],
                    lastDuration = config.value[2],
                    platformSampleSize = config.value[3]
            ))
        }

        // The order follows HashMap iteration, not the order of the keys in the JSON.
        return configs
    }

    /**
     * Uses the same slot mapping as the API rules, but the key is kept as the resource name
     * instead of being parsed to an integer.
     */
    private fun makeResourceSampleRateConfig(): List<ResourceSampleRateConfig> {
        val configs = arrayListOf<ResourceSampleRateConfig>()

        for (config in sampleRateConfigV2.resourceMediumPriorityConfigs.toLineFormat()) {
            // An empty key gives no resource name, so it is skipped.
            if (config.key.isEmpty()) continue
            configs.add(ResourceSampleRateConfig(
                    resource = config.key,
                    minSampleRate = config.value[0],
                    maxSampleRate = config.value[1],
                    lastDuration = config.value[2],
                    platformSampleSize = config.value[3]
            ))
        }
        return configs
    }

    /**
     * Builds the V1 sample-rate config once. Later calls, and therefore every SdkSettings from
     * toModelV1, share that same instance.
     */
    private fun makeSampleRate(): SampleRateConfig {
        if (tempSampleRateConfig == null) {
            // The rate and switch fields are passed through unchanged. Only the two rule lists are
            // derived from the numeric tables.
            tempSampleRateConfig = SampleRateConfig(
                    monitorRate = sampleRateConfigV2.enableMonitor,
                    appOps = sampleRateConfigV2.appOpsConfig,
                    autoStart = sampleRateConfigV2.autoStartConfig,
                    exception = sampleRateConfigV2.exceptionConfig,
                    exceptionAlog = sampleRateConfigV2.exceptionAlogConfig,
                    localAPM = sampleRateConfigV2.localAPMConfig,
                    defaultPrivacyRate = sampleRateConfigV2.defaultLowPriorityConfig,
                    resourceSampleRateRules = makeResourceSampleRateConfig(),
                    apiSampleRateRules = makeApiSampleRateConfig()
            )
        }
        return tempSampleRateConfig!!
    }

    /**
     * Returns a new SdkSettings on each call, copied field for field, with the sample-rate config
     * taken from makeSampleRate and apiStatistics wrapped in a list.
     */
    fun toModelV1(): SdkSettings {
        return SdkSettings(
                version = version,
                enabled = enabled,
                alogEnabled = alogEnabled,
                permissionCheck = permissionCheck,
                permissionCheckReport = permissionCheckReport,
                alogDuration = alogDuration,
                alogLevel = alogLevel,
                optimizeTimon = optimizeTimon,
                apiTimeOutDuration = apiTimeOutDuration,
                anchorConfigs = anchorConfigs,
                testEnvChannels = testEnvChannels,
                ruleInfoList = ruleInfoList,
                frequencyConfigs = frequencyConfigs,
                interestedAppOps = interestedAppOps,
                sampleRateConfig = makeSampleRate(),
                backgroundFreezeDuration = backgroundFreezeDuration,
                apiConfig = apiConfig,
                binderConfig = binderConfig,
                apiStatistics = listOf(apiStatistics),
                crpConfig = crpConfig,
                appOpsIgnoreKnownApi = appOpsIgnoreKnownApi,
                customAnchor = customAnchor,
                useBizUserRegionSwitch = useBizUserRegionSwitch,
                engineType = engineType,
                errorWarningTypes = errorWarningTypes,
                cacheConfig = cacheConfig,
                networkConfig = networkConfig,
                enableParameterChecker = enableParameterChecker,
        )
    }
}
