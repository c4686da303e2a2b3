/*
 * Gson-mapped share details of a knowledge base, with share_status compared against the
 * companion's status codes.
 */
package com.bd.librag

import com.google.gson.annotations.SerializedName

data class ShareInfoData(
    @SerializedName("share_info") val knbInfo: KnbInfo?,
    @SerializedName("share_status") val shareStatus: Int
) {
    companion object {
        val statusPending = 3
        val statusClosed = 4
        val statusShared = 2
    }
}
