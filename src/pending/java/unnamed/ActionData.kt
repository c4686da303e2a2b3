/*
 * An event record serialized by Gson; when no id is given, a random UUID with its dashes stripped
 * is used, and the invoke time defaults to 0.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import java.util.UUID

data class ActionData(
    @SerializedName("id")
    val id: String = UUID.randomUUID().toString().replace("-", ""),

    @SerializedName("event_type")
    val eventType: String,

    @SerializedName("privacy_api_call_data")
    val privacyApiData: PrivacyApiData? = null,

    @SerializedName("client_invoke_time")
    val clientInvokeTime: Long = 0,
)
