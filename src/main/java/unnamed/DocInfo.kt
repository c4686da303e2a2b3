/*
 * Models one indexed document as Gson reads it from snake_case JSON fields, and sorts its integer
 * indexStatus into pending, success, unsupported and error groups using range and equality checks.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class DocInfo(
    @SerializedName("knb_id")
    val knbId: String,

    @SerializedName("doc_id")
    val docId: String,

    @SerializedName("doc_name")
    val docName: String,

    @SerializedName("doc_mime_type")
    val docMimeType: String,

    @SerializedName("index_status")
    val indexStatus: Int,

    @SerializedName("index_progress")
    val indexProgress: Int,

    @SerializedName("created_by_uid")
    val createdByUid: String,

    @SerializedName("created_at")
    val createdAt: Long,

    @SerializedName("source_id")
    val sourceId: String?,
) {
    /**
     * Both codes lie inside isServerError's range, so a status that passes this check also passes
     * that one.
     */
    fun isSpecialError(): Boolean {
        return indexStatus == 100506 || indexStatus == 100507
    }

    fun isServerError(): Boolean {
        return indexStatus in 100500..100599
    }

    fun isUnsupportedStatus(): Boolean {
        return indexStatus == 100502
    }

    /**
     * Every status below 100200, negative values included, counts as pending.
     */
    fun isPending(): Boolean {
        return indexStatus < 100200
    }

    fun isSuccess(): Boolean {
        return indexStatus == 100200
    }
}
