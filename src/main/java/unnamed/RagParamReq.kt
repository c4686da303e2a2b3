/*
 * Request body whose three fields Gson serializes under the keys msgs, knbId and retry.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class RagParamReq(
    @SerializedName("msgs")
    val msgs: List<RagParamDto>,
    @SerializedName("knbId")
    val knbId: String,
    @SerializedName("retry")
    val retry: Int

)
