/*
 * Room result row for the KnbSnoteDao joins: every column of a KnbLocalSnote plus the type, snote
 * id and source id of its mapping row.
 */
package com.bd.ragdb

import androidx.room.ColumnInfo
import androidx.room.Embedded
import unnamed.KnbLocalSnote

data class KnbLocalSnoteWithSourceId(
    @Embedded
    val knbLocalSnote: KnbLocalSnote,

    @ColumnInfo(name = "snote_type")
    val type: LocalSnoteSourceId.SnoteType,

    @ColumnInfo(name = "snote_id")
    val snoteId: Long,

    @ColumnInfo(name = "l_sid")
    val sourceId: String
)
