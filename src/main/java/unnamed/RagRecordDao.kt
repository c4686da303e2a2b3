/*
 * Stores question records and the refs each answer cites, and reads them back.
 * insertRecordWithRefs writes a record and its refs in one transaction: it inserts the record,
 * then points every ref at the new record id. Record reads filter by user and newest record_id
 * first. Refs come back by score. Deleting records also removes their refs, through the cascading
 * foreign key declared on RagRef.
 */
package unnamed

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

/**
 * Questions asked of a knowledge base (rag_record) and the document pieces each answer cites
 * (rag_ref).
 */
@Dao
interface RagRecordDao {
    /**
     * Returns the row id, which insertRecordWithRefs uses as the owner id of the refs.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRecord(record: RAGRecord): Long

    @Insert
    fun insertRefs(refs: List<RagRef>): List<Long>

    /**
     * kbId is compared with three columns. For example, kbId "k1" matches a row whose personal_id
     * is "k1" even when its knowledge_id differs.
     */
    @Query("SELECT * FROM rag_record WHERE user_id = :userId AND (knowledge_id = :kbId OR personal_id = :kbId OR public_knb_id = :kbId) ORDER BY record_id DESC ")
    fun pageRecordsByOwner(userId: Long, kbId: String): PagingSource<Int, RAGRecord>

    /**
     * Compares knowledge_id only, unlike the three-column filter of pageRecordsByOwner.
     */
    @Query("SELECT * FROM rag_record WHERE user_id = :userId AND knowledge_id = :knowledgeId ORDER BY record_id DESC ")
    fun pageRecordsByKnowledge(userId: Long, knowledgeId: String): PagingSource<Int, RAGRecord>

    /**
     * Uses the same filter as pageRecordsByOwner, capped at the 10 highest record ids.
     */
    @Query("SELECT * FROM rag_record WHERE user_id = :userId AND (knowledge_id = :kbId OR personal_id = :kbId OR public_knb_id = :kbId) ORDER BY record_id DESC LIMIT 10")
    fun getLatestRecords(userId: Long, kbId: String): List<RAGRecord>

    @Query("SELECT * FROM rag_ref WHERE ref_owner_id = :recordId ORDER BY score DESC")
    fun getRefsByOwner(recordId: Long): List<RagRef>

    /**
     * Uses the same three-column match; the refs of each deleted record go with it by cascade.
     */
    @Query("DELETE FROM rag_record WHERE user_id = :userId AND (knowledge_id = :kbId OR personal_id = :kbId OR public_knb_id = :kbId)")
    fun deleteRecordsByOwner(userId: Long, kbId: String)

    /**
     * Returns the number of rows deleted; ids with no row are skipped.
     */
    @Query("DELETE FROM rag_record WHERE record_id IN (:ids)")
    fun deleteRecordsByIds(ids: List<Long>): Int

    /**
     * The record is stored first; its refs then point at the new record id.
     */
    @Transaction
    fun insertRecordWithRefs(record: RAGRecord, refs: List<RagRef>): Long {
        val recordId = insertRecord(record)
        // copy leaves the caller's list unchanged and overwrites any refOwnerId it carried. If the
        // new record gets id 42, every ref is stored with owner 42. A failure here rolls the
        // record back too.
        insertRefs(refs.map { it.copy(refOwnerId = recordId) })
        return recordId
    }
}
