/*
 * Gson request body carrying an id and a new name as knb_id and knb_name.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class ReqRenameKnb(
    @SerializedName("knb_id") var knbId : String,
    @SerializedName("knb_name") var knbName : String,
)
