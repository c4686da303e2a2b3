/*
 * Gson request body that carries a list of document updates under the "updates" key.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class UpdateSourceIdRequest(
    @SerializedName("updates")
    val updates: List<DocUpdate>,
) {
    override fun toString(): String {
        return "ReqUpdateKnbDocSourceId(updates=$updates)"
    }
}
