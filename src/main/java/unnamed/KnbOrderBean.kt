package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index allows at most one row per order_type and knb_id pair.
 */
@Entity(
    tableName = "rag_knb_order_info",
    indices = [
        Index(
            name = "index_knb_order",
            value = ["order_type", "order_id"]
        ),

        Index(
            name = "index_knb_order_id",
            unique = true,
            value = ["order_type", "knb_id"]
        )
    ]
)
data class KnbOrderBean(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "order_id")
    val orderId: Long = 0L,

    @ColumnInfo(name = "order_type")
    val orderType: String,

    @ColumnInfo(name = "knb_id")
    val knbId: String,

    @ColumnInfo(name = "modify_time")
    val modifyTime: Long = System.currentTimeMillis()
)
