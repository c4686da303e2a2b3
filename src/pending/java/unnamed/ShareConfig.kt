/*
 * Gson-mapped sharing configuration with three sampling rates defaulting to 0.0, a control mode
 * defaulting to "legacy", and empty lists of binders, skipped actions and skipped providers.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class ShareConfig(
    //监控上报采样率
    @SerializedName("monitor_rate")
    val monitorRate: Double = 0.0,

    @SerializedName("applog_rate")
    val applogRate: Double = 0.0,

    @SerializedName("npth_rate")
    val npthRate: Double = 0.0,

    @SerializedName("used_control")
    val usedControl: String = "legacy",

    @SerializedName("interest_binders")
    val interestBinders: List<Any> = listOf(),

    @SerializedName("skip_actions")
    val skipActions: List<String> = listOf(),

    @SerializedName("skip_providers")
    val skipProviders: List<String> = listOf()

)
