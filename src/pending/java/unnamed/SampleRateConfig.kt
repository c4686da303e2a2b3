/*
 * Gson-mapped sampling settings: a monitor switch, per-category rates as doubles, a default
 * low-priority config, and rule lists for resources and APIs.
 */
package unnamed

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-arg constructor; Gson uses it, and keys
 * missing from the JSON keep these defaults.
 */
data class SampleRateConfig(
    @SerializedName("enable_monitor")
    val enableMonitor: Boolean = true,

    @SerializedName("app_ops_config")
    val appOpsConfig: Double = 0.00001,

    @SerializedName("auto_start_config")
    val autoStartConfig: Double = 0.0001,

    @SerializedName("app_exit_config")
    val appExitConfig: Double = 0.0001,

    @SerializedName("exception_config")
    val exceptionConfig: Double = 0.1,

    @SerializedName("exception_alog_config")
    val exceptionAlogConfig: Double = 0.1,

    @SerializedName("strict_mode_config")
    val strictModeConfig: Double = 0.1,

    @SerializedName("local_apm_config")
    val localAPMConfig: Double = 0.0001,

    @SerializedName("default_low_priority_config")
    val defaultLowPriorityConfig: LowPriorityConfig = LowPriorityConfig(),

    // 资源
    @SerializedName("resource_medium_priority_configs")
    val resourceMediumPriorityConfigs: List<ResourceSampleRateConfig> = emptyList(),

    // 网络
    @SerializedName("api_high_priority_configs")
    val apiHighPriorityConfigs: List<ApiSampleRateConfig> = emptyList()
)
