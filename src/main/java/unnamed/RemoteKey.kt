/*
 * Defines a Room row storing the next key per order type, with a unique index keeping one row per
 * type.
 */
package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "remote_keys",
    indices = [Index("order_type", unique = true)]
)
data class RemoteKey(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    @ColumnInfo(name = "order_type") val orderType: String,
    @ColumnInfo(name = "next_key") val nextKey: Int
)
