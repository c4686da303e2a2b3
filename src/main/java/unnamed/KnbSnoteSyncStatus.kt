/*
 * Holds one sync status record that Gson maps from snake_case JSON keys.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class KnbSnoteSyncStatus(
    @SerializedName("knb_id") val knbId: String,
    @SerializedName("sync_status") val syncStatus: Int,
    @SerializedName("fail_reason") val failReason: Int
){
    companion object
}
