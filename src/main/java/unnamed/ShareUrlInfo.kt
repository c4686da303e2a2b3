/*
 * Gson maps the JSON keys is_owner, h5_url and share_info onto these properties, and a missing
 * share_info leaves knbInfo null.
 */
package unnamed

import com.bd.librag.KnbInfo
import com.google.gson.annotations.SerializedName

data class ShareUrlInfo(
    @SerializedName("is_owner") val isOwner: Boolean,
    @SerializedName("h5_url") val url: String,
    @SerializedName("share_info") val knbInfo: KnbInfo?
)
