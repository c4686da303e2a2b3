/*
 * Holds the count Gson maps from the JSON field "deleted".
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class RspDeleteKnbFailedDocsData(
    @SerializedName("deleted") val deleted: Int = 0
)
