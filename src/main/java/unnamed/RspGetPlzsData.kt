/*
 * Gson-mapped paged response holding a total count and a KnbInfo list; page and page size stay
 * private.
 */
package unnamed

import com.bd.librag.KnbInfo
import com.google.gson.annotations.SerializedName

data class RspGetPlzsData(
    @SerializedName("total") val total: Int,
    @SerializedName("page") private val page: Int,
    @SerializedName("page_size") private val pageSize: Int,
    @SerializedName("list") val plzList: List<KnbInfo>
)
