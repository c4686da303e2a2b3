/*
 * Decides whether an API id or a set of data types falls inside a guard range, with fields read
 * through Gson names.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class GuardRange(
    @SerializedName("api_ids") val apiIds: List<Int> = emptyList(),
    @SerializedName("exclude_api_ids") val excludeApiIds: List<Int> = emptyList(),
    @SerializedName("data_types") val dataTypes: List<String> = emptyList()
) {
    fun matches(apiId: Int, dataTypes: Set<String>): Boolean {
        // Exclusion wins, so an id listed in both lists returns false.
        if (excludeApiIds.contains(apiId)) return false
        if (apiIds.contains(apiId)) return true
        if (this.dataTypes.intersect(dataTypes).isNotEmpty()) return true
        return false
    }
}
