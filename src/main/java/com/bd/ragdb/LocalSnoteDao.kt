/*
 * Room access to LocalSnoteSourceId rows, saved by replacing any row with a conflicting key and
 * found by type and id together.
 */
package com.bd.ragdb

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface LocalSnoteDao {
    /**
     * Returns the SQLite row id of the written row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSnote(snote: LocalSnoteSourceId): Long

    @Query("SELECT * FROM ${LocalSnoteSourceId.TABLE_NAME} " +
            "WHERE ${LocalSnoteSourceId.Cols.SNOTE_TYPE} = :type " +
            "AND ${LocalSnoteSourceId.Cols.SNOTE_ID} = :snoteId")
    /**
     * Returns null when no row matches both values.
     */
    fun findBySnoteId(type: LocalSnoteSourceId.SnoteType, snoteId: Long): LocalSnoteSourceId?

}
