/*
 * Gson-mapped response body for a paged KnbInfo query. Gson fills the total, page, page_size and
 * list fields by reflection, while outside code can only read total and knbList. equals and
 * hashCode compare all four fields, so two responses with the same counts and items are equal.
 */
package unnamed

import com.bd.librag.KnbInfo
import com.google.gson.annotations.SerializedName

class RspGetKnbsData {
    @SerializedName("total")
    var total: Int = 0
        private set

    @SerializedName("page")
    private var page: Int = 0

    @SerializedName("page_size")
    private var pageSize: Int = 0

    @SerializedName("list")
    var knbList: MutableList<KnbInfo>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is RspGetKnbsData) return false

        if (total != other.total) return false
        if (page != other.page) return false
        if (pageSize != other.pageSize) return false
        if (knbList != other.knbList) return false

        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier fold; a null list contributes 0, matching equals treating two
        // null lists as equal.
        var result = total
        result = 31 * result + page
        result = 31 * result + pageSize
        result = 31 * result + (knbList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RspGetKnbsData(total=$total, page=$page, pageSize=$pageSize, knbList=$knbList)"
    }
}
