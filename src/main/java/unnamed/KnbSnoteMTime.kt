/*
 * Holds one record that Gson fills from the JSON keys id, knb_id, type, source_id, mtime and
 * folder_source_id. The setters are private, so callers can only read the values. Equality,
 * hashing and the string form all use the same six fields, so two records are equal only when
 * every field matches, the modification time included.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class KnbSnoteMTime {
    @SerializedName("id")
    private var id: Long = 0

    @SerializedName("knb_id")
    private var knbId: Long = 0

    @SerializedName("type")
    var snoteType = 0
        private set

    @SerializedName("source_id")
    lateinit var sourceId: String
        private set

    @SerializedName("mtime")
    var mTime: Long = 0
        private set

    @SerializedName("folder_source_id")
    var folderSourceId: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KnbSnoteMTime) return false
        if (id != other.id) return false
        if (knbId != other.knbId) return false
        if (snoteType != other.snoteType) return false
        if (sourceId != other.sourceId) return false
        if (folderSourceId != other.folderSourceId) return false
        return mTime == other.mTime
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + knbId.hashCode()
        result = 31 * result + snoteType.hashCode()
        result = 31 * result + sourceId.hashCode()
        result = 31 * result + (folderSourceId?.hashCode() ?: 0)
        result = 31 * result + mTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "KnbSnoteMTime(id=$id, knbId=$knbId, snoteType=$snoteType, sourceId=$sourceId, folderSourceID=$folderSourceId, mTime=$mTime)"
    }

}
