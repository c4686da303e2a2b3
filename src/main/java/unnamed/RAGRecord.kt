package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The index leads with user_id then knowledge_id, so lookups filtering on a user, or a user plus
 * knowledge id, can use it.
 */
@Entity(
    tableName = "rag_record",
    indices = [Index(name = "index_knowledge_id_record_id", value = ["user_id", "knowledge_id", "record_id"])]
)
/**
 * With autoGenerate, inserting a recordId of 0 lets Room assign the key.
 */
data class RAGRecord(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "record_id") val recordId: Long,

    @ColumnInfo(name = "user_id") val userId: Long,

    @ColumnInfo(name = "knowledge_id") val kbId: String,

    @ColumnInfo(name = "personal_id") val personalId: String?,

    @ColumnInfo(name = "public_knb_id") val publicKnbId: String?,

    @ColumnInfo(name = "question_text") val questionText: String,

    @ColumnInfo(name = "answer_text") val answerText: String,

    @ColumnInfo(name = "retry") val retry: Int,

    @ColumnInfo(name = "state") val state: Int,

    @ColumnInfo(name = "refs_size") val refSize: Int,

    @ColumnInfo(name = "error_code") val errorCode: Int,

    @ColumnInfo(name = "created_at") val createdAt: Long,

    @ColumnInfo(name = "updated_at") var updatedAt: Long
) {

    companion object
}
