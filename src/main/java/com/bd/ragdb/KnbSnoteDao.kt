/*
 * Room DAO for rag_knb_local_snote, where each row's local_snote column holds the _id of a row in
 * local_snote_source_id. Every read query uses an inner join on that link and returns
 * KnbLocalSnoteWithSourceId rows, so callers get the snote type, snote id and source id in one
 * query. Rows with no matching mapping row are left out of all the results.
 */
package com.bd.ragdb

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import unnamed.KnbLocalSnote

@Dao
interface KnbSnoteDao {

    @Query("""SELECT 
            knb_snote.*,
            l_source_id.snote_id,
            l_source_id.snote_type,
            l_source_id.l_sid
        FROM rag_knb_local_snote as knb_snote
        JOIN local_snote_source_id as l_source_id
            ON knb_snote.local_snote = l_source_id._id 
        WHERE knb_id = :knbId AND snote_type = :type AND snote_id = :snoteId
        """)
    /**
     * Returns null when no row matches and the first row when several match, for example when two
     * rows share one mapping.
     */
    fun findSnote(knbId: String, type: LocalSnoteSourceId.SnoteType, snoteId: Long): KnbLocalSnoteWithSourceId?

    @Query("""SELECT 
            knb_snote.*,
            l_source_id.snote_id,
            l_source_id.snote_type,
            l_source_id.l_sid
        FROM rag_knb_local_snote as knb_snote
        JOIN local_snote_source_id as l_source_id
            ON knb_snote.local_snote = l_source_id._id
        WHERE knb_id = :knbId AND snote_type = :type AND l_sid IN (:sourceIds)
        """)
    /**
     * Filters by knb_id and type, then keeps the rows whose mapping l_sid appears in sourceIds;
     * source ids with no match are simply missing from the result.
     */
    fun findBySourceIds(knbId: String, type: LocalSnoteSourceId.SnoteType, sourceIds: List<String>):
            List<KnbLocalSnoteWithSourceId>

    /**
     * With REPLACE, a row that clashes on a primary or unique key is deleted before the insert;
     * the returned Long is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(snote: KnbLocalSnote): Long

    @Query("""SELECT
            knb_snote.*,
            l_source_id.snote_id,
            l_source_id.snote_type,
            l_source_id.l_sid
        FROM rag_knb_local_snote as knb_snote
        JOIN local_snote_source_id as l_source_id
            ON knb_snote.local_snote = l_source_id._id
        WHERE snote_type = :type AND snote_id in (:snoteIds)
        """)
    /**
     * This query is not limited to one knb_id, so one snote can appear once for each
     * rag_knb_local_snote row linked to it.
     */
    fun findBySnoteIds(type: LocalSnoteSourceId.SnoteType, snoteIds: List<Long>): List<KnbLocalSnoteWithSourceId>

    /**
     * Deletes by the entities' primary keys; their rows in local_snote_source_id stay in place.
     */
    @Delete
    fun delete(locals: List<KnbLocalSnote>)

    @Query("""SELECT
            knb_snote.*,
            l_source_id.snote_id,
            l_source_id.snote_type,
            l_source_id.l_sid
        FROM rag_knb_local_snote as knb_snote
        JOIN local_snote_source_id as l_source_id
            ON knb_snote.local_snote = l_source_id._id
        WHERE snote_type = :type LIMIT :limit OFFSET :offset
        """)
    /**
     * Pages by row count with no ORDER BY. For example, offset 40 with limit 20 returns the 41st
     * to 60th matching rows, in the order SQLite returns them.
     */
    fun findPage(type: LocalSnoteSourceId.SnoteType, offset: Int, limit: Int): List<KnbLocalSnoteWithSourceId>
}
