package unnamed

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so a missing key means disabled with no block rules.
 */
internal data class BinderTrafficConfig(
    // default to false if not present
    @SerializedName("enable") private val enable: Boolean = false,
    @SerializedName("blockControl") private val blockControlList: List<Map<String, Any>> = mutableListOf()
)
