/*
 * Holds the SDK's remote settings as one immutable-by-default model whose fields are filled from
 * JSON keys named in SerializedName, with a declared default for every field. Nested configuration
 * objects and rule lists sit beside plain switches, durations and channel lists. The companion
 * merge builds a new instance that takes a fixed group of fields from newer settings and keeps
 * everything else from the older ones, and toString gives a compact text form for logging.
 */
package unnamed

import com.bytedance.helios.api.config.AnchorInfoModel
import com.bytedance.helios.api.config.ApiStatistics
import com.bytedance.helios.api.config.RuleInfo
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit

/**
 * Every constructor parameter has a default, so a bare SdkSettings() is a complete configuration.
 * Durations are in milliseconds: alogDuration defaults to 2 × 3,600,000 = 7,200,000,
 * apiTimeOutDuration to 6000 and backgroundFreezeDuration to 2000. Only alogLevel and
 * optimizeTimon are var and can change after construction. The generated equals, hashCode and copy
 * cover all fields.
 */
data class SdkSettings(
    @SerializedName("version")
    val version: String = "default",

    @SerializedName("enabled")
    val enabled: Boolean = false,

    @SerializedName("alog_enabled")
    val alogEnabled: Boolean = false,

    @SerializedName("permission_check")
    val permissionCheck: Boolean = false,  //权限检测开关


    @SerializedName("permission_check_report")
    val permissionCheckReport: Boolean = false,  //权限检测上报开关


    @SerializedName("alog_duration")
    val alogDuration: Long = TimeUnit.HOURS.toMillis(2),

    @SerializedName("alog_level")
    var alogLevel: Int = 1,

    @SerializedName("optimize_timon")
    var optimizeTimon: Boolean = false,

    @SerializedName("api_time_out_duration")//api超时时长(ms)，默认为6s
    val apiTimeOutDuration: Long = TimeUnit.SECONDS.toMillis(6),

    @SerializedName("anchor_configs")
    val anchorConfigs: List<AnchorInfoModel> = listOf(),

    @SerializedName("test_env_channels")
    val testEnvChannels: List<String> = listOf(
        "snpqa_permission_test",
        "tools_autotest",
        "local_test",
        "autotest",
        "monkey",
        "qtp"
    ),

    @SerializedName("rule_info_list")
    val ruleInfoList: List<RuleInfo> = mutableListOf(),

    @SerializedName("frequency_configs")
    val frequencyConfigs: List<FrequencyConfig> = emptyList(),

    @SerializedName("interested_appops")
    val interestedAppOps: List<String> = emptyList(),

    @SerializedName("sample_rate_config")
    val sampleRateConfig: SampleRateConfig = SampleRateConfig(),

    @SerializedName("background_freeze_duration")
    val backgroundFreezeDuration: Long = TimeUnit.SECONDS.toMillis(2),

    @SerializedName("api_config")
    val apiConfig: ApiConfig = ApiConfig(),


    @SerializedName("binder_config")
    val binderConfig: BinderConfig = BinderConfig(),//binder api


    @SerializedName("api_statistics_configs")
    val apiStatisticsConfigs: List<ApiStatistics> = emptyList(),


    @SerializedName("intercept_ignore_api_ids")
    val interceptIgnoreApiIds: List<Int> = emptyList(),

    @SerializedName("crp_config")
    val crpConfig: CrpConfig = CrpConfig(),


    @SerializedName("appops_ignore_known_api") //上报AppOps是否忽略已经hook过的api
    val appOpsIgnoreKnownApi: Boolean = false,


    @SerializedName("CustomAnchor")
    val customAnchor: CustomAnchorConfig = CustomAnchorConfig(),

    @SerializedName("use_biz_user_region_switch")
    val useBizUserRegionSwitch: Boolean = false,

    @SerializedName("engine_type") //引擎类型，默认为rule_engine
    val engineType: String = "rule_engine",

    @SerializedName("error_warning_types") //需要上报的warning类型
    val errorWarningTypes: Set<String> = setOf(
        "pair_not_close", "pair_delay_close",
        "CustomAnchor", "no_permission"),

    @SerializedName("cache_config")///本地缓存相关的配置开关
    val cacheConfig: CacheConfig2 = CacheConfig2(),

    @SerializedName("enable_parameter_checker") //新增参数检测总开关，true为开启，默认false
    val enableParameterChecker: Boolean = false,

    @SerializedName("check_app_scenes") //新增参数检测的目标场景，默认为空
    val checkAppScenes: Set<String> = linkedSetOf(),

    @SerializedName("network_config") //网络配置
    val networkConfig: NetworkConfig2 = NetworkConfig2()
) {

    // Replaces the generated data-class text. Fields such as version, permissionCheck,
    // permissionCheckReport, alogLevel, optimizeTimon, interceptIgnoreApiIds, cacheConfig,
    // enableParameterChecker and checkAppScenes do not appear in the output, so two instances that
    // print the same can still differ.
    override fun toString(): String {
        // Nested configs and lists are rendered through their own toString, so how much detail
        // they show depends on those types.
        return "EnvSettings(enabled=$enabled, alogEnabled=$alogEnabled, , alogDuration=$alogDuration" +
            ", apiTimeOutDuration=$apiTimeOutDuration, backgroundFreezeDuration=$backgroundFreezeDuration" +
            ", testEnvChannels=$testEnvChannels, interestedAppOps=$interestedAppOps" +
            ", appOpsIgnoreKnownApi=$appOpsIgnoreKnownApi, sampleRateConfig=$sampleRateConfig" +
            ", ruleInfoList=$ruleInfoList, frequencyConfigs=$frequencyConfigs, anchorConfigs=$anchorConfigs" +
            ", apiConfig=$apiConfig, crpConfig=$crpConfig, appOpsIgnoreKnownApi=$appOpsIgnoreKnownApi" +
            ", binderConfig=$binderConfig, apiStatistics=$apiStatisticsConfigs, customAnchor=$customAnchor" +
            ", useBizUserRegionSwitch=$useBizUserRegionSwitch, engineType=$engineType" +
            ", errorWarningTypes=$errorWarningTypes, apiConfig=$apiConfig, networkConfig=$networkConfig)"
    }

    // merge is JvmStatic, so Java callers can call it on the class directly without going through
    // Companion.
    companion object {

        //用newSettings中的部分字段覆盖originalSettings
        @JvmStatic
        fun merge(originalSettings: SdkSettings, newSettings: SdkSettings): SdkSettings {
            // copy starts from originalSettings and replaces only the six named fields. For
            // example, if the original has enabled=true and the new settings have enabled=false
            // and version "v2", the result has version "v2" but enabled stays true. apiConfig,
            // binderConfig and networkConfig are swapped in as whole objects, not merged field by
            // field, and are shared by reference with newSettings.
            return originalSettings.copy(
                version = newSettings.version,
                permissionCheck = newSettings.permissionCheck,
                permissionCheckReport = newSettings.permissionCheckReport,
                apiConfig = newSettings.apiConfig,
                binderConfig = newSettings.binderConfig,
                networkConfig = newSettings.networkConfig //合并网络配置
            )
        }

    }
}
