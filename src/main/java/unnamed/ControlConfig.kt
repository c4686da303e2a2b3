/*
 * Gson-mapped settings for a warning control; with Kotlin defaults, both expressions default to
 * the string "true" and every other field is null.
 */
package unnamed

import com.google.gson.annotations.SerializedName

internal data class ControlConfig(
    @SerializedName("warning_type") val warningType: String? = null,
    @SerializedName("effect_expression") val effectExpression: String = "true",
    @SerializedName("condition_expression") val conditionExpression: String = "true",
    @SerializedName("extra_info") val extraInfo: Map<String, String>? = null,
    @SerializedName("upload_alog") val uploadALog: Boolean? = null,
    @SerializedName("filter_event_extra_info") val filterEventExtraInfo: Boolean? = null
)
