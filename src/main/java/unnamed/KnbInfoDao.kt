/*
 * Room access to rag_knb_info rows and their rag_knb_order_info entries, joined on knb_id. Reads
 * return a Flow or a PagingSource filtered by order type. Inserts replace rows on key conflict,
 * and deleteKnb clears one knb_id's orders and info in a single transaction.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface KnbInfoDao {
    @Query("SELECT * FROM rag_knb_info WHERE knb_id = :knbId")
    fun findKnbInfo(knbId: String): kotlinx.coroutines.flow.Flow<KnbInfoBean?>

    /**
     * Rows with the newest modify_time come first, and ascending order_id breaks ties, so pages
     * keep a stable order.
     */
    @Query("""
            SELECT * 
            FROM rag_knb_info
            INNER JOIN rag_knb_order_info ON rag_knb_info.knb_id = rag_knb_order_info.knb_id
            WHERE rag_knb_order_info.order_type = :orderType
            ORDER BY rag_knb_order_info.modify_time DESC, rag_knb_order_info.order_id ASC
        """,)
    fun findKnbInfoByOrderType(orderType: String): androidx.paging.PagingSource<Int, KnbInfoBean>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertKnbInfo(item: KnbInfoBean): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertKnbInfoList(knbInfoList: List<KnbInfoBean>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrderList(knbOrderList: List<KnbOrderBean>)

    @Query("DELETE FROM rag_knb_info WHERE knb_id = :knbId")
    fun deleteKnbInfo(knbId: String)

    @Query("DELETE FROM rag_knb_order_info WHERE knb_id = :knbId")
    fun deleteOrdersByKnbId(knbId: String)

    /**
     * Both deletes share one transaction, so a knb_id's orders and its info row are removed
     * together or not at all.
     */
    @Transaction
    fun deleteKnb(knbId: String) {
        deleteOrdersByKnbId(knbId)
        deleteKnbInfo(knbId)
    }

    @Query("DELETE FROM rag_knb_order_info WHERE order_type = :orderType")
    fun deleteOrdersByType(orderType: String)

    @Query("DELETE FROM rag_knb_order_info WHERE order_type = :orderType AND knb_id = :knbId")
    fun deleteOrdersByTypeAndKnbId(orderType: String, knbId: String)

    /**
     * Only rows whose status is 4 are changed, and they are set to 2. The return value is the
     * number of rows changed, which is 0 when the id is absent or its status is not 4.
     */
    @Query("UPDATE rag_knb_info SET knb_status = 2 WHERE knb_id = :knbId AND knb_status = 4")
    fun updateKnbStatus(knbId: String): Int
}
