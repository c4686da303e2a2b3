/*
 * Gson model pairing a rule key with its "conf" configuration map.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class EngineRuleModel(
    @SerializedName("key")
    val key: String,

    @SerializedName("conf")
    val config: Map<String, Any?>
)
