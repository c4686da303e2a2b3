/*
 * Holds one cited document piece per row, tied to its record through ref_owner_id. The index on
 * that column serves getRefsByOwner and the cascading delete.
 */
package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One document piece cited by an answer. Deleting the owning rag_record row deletes its refs.
 */
@Entity(
    tableName = "rag_ref",
    foreignKeys = [ForeignKey(entity = RAGRecord::class, parentColumns = ["record_id"],
        childColumns = ["ref_owner_id"], onDelete = ForeignKey.CASCADE)],
    indices = [Index(name = "index_ref_owner_id", value = ["ref_owner_id"])]
)
/**
 * A refId of 0 lets Room generate the id on insert. score sets the order in getRefsByOwner.
 */
data class RagRef(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "ref_id") val refId: Long = 0,
    @ColumnInfo(name = "score") val score: Float,
    @ColumnInfo(name = "title") val title: String,
    @ColumnInfo(name = "text") val text: String,
    @ColumnInfo(name = "ref_owner_id") val refOwnerId: Long
)
