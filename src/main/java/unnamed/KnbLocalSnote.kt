/*
 * Room entity that records one import of a local note or folder into a knowledge base, keyed by
 * the knowledge base id and the source row id.
 */
package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.bd.ragdb.LocalSnoteSourceId

/**
 * A local note or folder (a local_snote_source_id row) imported into the knowledge base knbId.
 */
@Entity(
    tableName = "rag_knb_local_snote",
    foreignKeys = [ForeignKey(entity = LocalSnoteSourceId::class, parentColumns = ["_id"],
        childColumns = ["local_snote"])],
    indices = [Index(name = "index_knb_id", value = ["knb_id"]),
        Index(name = "index_local_snote", value = ["local_snote"])]
)
/**
 * id 0 lets Room assign the key. created_at defaults to the time the object is built, in
 * milliseconds. local_snote must match an existing _id to satisfy the foreign key.
 */
data class KnbLocalSnote(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id") val id: Long = 0,
    @ColumnInfo(name = "knb_id") val knbId: String,
    @ColumnInfo(name = "local_snote") val localSnote: Long,
    @ColumnInfo(name = "created_at") val createdAt: Long = System.currentTimeMillis()
)
