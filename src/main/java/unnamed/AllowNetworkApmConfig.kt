/*
 * Gson-mapped settings listing allowed content types, subtypes and an invoke type; missing fields
 * keep the empty-set and "around" defaults.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class AllowNetworkApmConfig(
    @SerializedName("content_types") val contentTypes: Set<String> = setOf(),
    @SerializedName("content_sub_types") val contentSubTypes: Set<String> = setOf(),
    @SerializedName("invoke_type") val invokeType: String = "around"
)
