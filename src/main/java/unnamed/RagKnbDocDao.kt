/*
 * Room DAO for rag_knb_doc rows grouped by knb_id, which can bulk-insert rows, observe one group's
 * rows as a Flow, and delete a whole group.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface RagKnbDocDao {
    companion object {
        /**
         * Compiled into the observe query as its LIMIT, so a group emits at most 300 rows.
         */
        const val LIMIT_KNB_DOCS = 300
    }

    /**
     * On conflict, REPLACE swaps in the new row, and the returned list holds each row's id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(knbDocs: List<RagKnbDoc>): List<Long>

    @Query("SELECT * FROM rag_knb_doc where knb_id = :knbId LIMIT $LIMIT_KNB_DOCS")
    fun observeByKnbId(knbId: String): Flow<List<RagKnbDoc>>

    @Query("DELETE FROM rag_knb_doc where knb_id = :knbId")
    fun deleteByKnbId(knbId: String)
}
