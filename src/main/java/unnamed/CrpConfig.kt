/*
 * Gson-mapped timing settings in milliseconds, read by snake_case keys, defaulting to 100 and 50.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class CrpConfig(
    //event 请求超时时间
    @SerializedName("event_timeout_mills")
    val eventTimeOutMills: Long = 100,
    //延迟上报的时间
    @SerializedName("report_delayed_mills")
    val reportDelayedMills: Long = 50,
)
