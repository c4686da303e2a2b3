/*
 * Response body holding one count read from the JSON field cnt.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class RspUpdateKnbDocSourceId(
    @SerializedName("cnt")
    val cnt: Int
)
