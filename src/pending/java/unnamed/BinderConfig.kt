/*
 * Holds binder monitoring settings read from JSON, with each property bound to a snake_case key
 * such as "share_monitor" for shareConfig. Every property has a default: the lists are empty, the
 * nested configs use their own defaults, enabled is false and skipHiddenApiExemption is true.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class BinderConfig(
    @SerializedName("enabled")
    val enabled: Boolean = false,
    @SerializedName("share_monitor")
    val shareConfig: ShareConfig = ShareConfig(),
    @SerializedName("interest_binders")
    val interestBinders: List<Any> = emptyList(),
    @SerializedName("interest_providers")
    val interestProviders: List<Any> = emptyList(),
    @SerializedName("binder_traffic")
    val trafficDefenseConfig: BinderTrafficConfig = BinderTrafficConfig(),
    @SerializedName("binder_report_filter")
    val reportFilterConfig: ReportFilter = ReportFilter(),
    @SerializedName("skip_hidden_api_exemption")
    val skipHiddenApiExemption: Boolean = true
)
