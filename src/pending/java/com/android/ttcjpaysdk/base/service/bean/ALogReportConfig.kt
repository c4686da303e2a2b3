/*
 * Holds log-report settings and builds them from a JSON string through fromJson, which never sets
 * last_upload_interval.
 */
package com.android.ttcjpaysdk.base.service.bean

import org.json.JSONObject

class ALogReportConfig(
    @JvmField
    var report_enable: Boolean = false,
    @JvmField
    var event_white_list: ArrayList<String> = arrayListOf(),
    @JvmField
    var report_time_interval: Int = 600,
    @JvmField
    var report_enable_interval: Int = 3600,
    @JvmField
    var last_upload_interval: Long = 0
) {
    companion object {
        /**
         * 从JSON字符串解析ALogReportConfig对象
         */
        @JvmStatic
        fun fromJson(jsonString: String): ALogReportConfig {
            val config = ALogReportConfig()

            // If the string is not valid JSON, the JSONObject constructor throws and the defaults
            // are returned: disabled, 600 and 3600.
            try {
                val json = JSONObject(jsonString)
                config.report_enable = json.optBoolean("report_enable")
                json.optJSONArray("event_white_list")?.toStringList(config.event_white_list)
                // optInt gives 0 for a missing key, so JSON without report_time_interval sets it
                // to 0 instead of 600, and the same holds for the next line's 3600.
                config.report_time_interval = json.optInt("report_time_interval")
                config.report_enable_interval = json.optInt("report_enable_interval")
            } catch (e: Exception) {
                // JSON解析失败时使用默认值
            }

            return config
        }
    }
}
