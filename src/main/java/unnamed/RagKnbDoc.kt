/*
 * Defines the Room entity for the rag_knb_doc table. Rows are looked up by doc_id, knb_id and
 * created_by_uid through named indices. RagKnbDocDaoImpl reads and deletes them by knb_id.
 */
package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A document of a knowledge base as last read from the server, with its indexing state.
 */
@Entity(
    tableName = "rag_knb_doc",
    indices = [Index(name = "idx_doc_id", value = ["doc_id"]), Index(name = "idx_knb_id", value = ["knb_id"]),
        Index(name = "idx_created_by_uid", value = ["created_by_uid"])]
)
/**
 * The default id of 0 lets the DAO's nullif(?, 0) insert get a new rowid, while a nonzero id
 * replaces the row with that id.
 */
data class RagKnbDoc(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id") val id: Long = 0,
    @ColumnInfo(name = "doc_id") val docId: String,
    @ColumnInfo(name = "knb_id") val knbId: String,
    @ColumnInfo(name = "doc_name") val docName: String,
    @ColumnInfo(name = "doc_mime_type") val docMimeType: String,
    @ColumnInfo(name = "index_status") val indexStatus: Int,
    @ColumnInfo(name = "index_progress") val indexProgress: Int,
    @ColumnInfo(name = "created_by_uid") val createdByUid: String,
    @ColumnInfo(name = "created_at") val createdAt: Long,
    @ColumnInfo(name = "source_id") val sourceId: String?
)
