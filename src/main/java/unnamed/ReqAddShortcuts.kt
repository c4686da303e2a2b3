/*
 * Request body; Gson writes knbId under the JSON key "knb_id".
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class ReqAddShortcuts(
    @SerializedName("knb_id") val knbId: String
)
