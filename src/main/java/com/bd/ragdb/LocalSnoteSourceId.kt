/*
 * Room entity for the table that maps a snote, identified by its type and id, to a source id
 * string. A unique index allows only one row for each type and snote id pair. The nested converter
 * stores SnoteType as its Int value and reads any unrecognized integer back as UNKNOWN.
 * RAGRecordDatabase registers this converter for the type column.
 */
package com.bd.ragdb

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverter

/**
 * RAG中snote到source id的映射关系
 * 用于维护snote和source id的索引关系
 */
@Entity(
    tableName = "local_snote_source_id",
    indices = [
        Index(value = ["snote_type"], name = "index_snote_type"),
        Index(value = ["snote_id"], name = "index_snote_id"),
        Index(value = ["l_sid"], name = "index_l_sid"),
        Index(value = ["snote_type", "snote_id"], name = "unique_type_snote", unique = true)
    ]
)
data class LocalSnoteSourceId(

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    val id: Long = 0,

    @ColumnInfo(name = "snote_type")
    val type: SnoteType,

    @ColumnInfo(name = "snote_id")
    val snoteId: Long,

    @ColumnInfo(name = "l_sid")
    val sourceId: String,

    @ColumnInfo(name = "created_at")
    val createdAt: Long = System.currentTimeMillis()
) {
    class SnoteTypeConverter {
        @TypeConverter
        fun fromSnoteType(type: SnoteType): Int = type.value

        @TypeConverter
        fun toSnoteType(value: Int): SnoteType = when (value) {
            SnoteType.NOTE.value -> SnoteType.NOTE
            SnoteType.FOLDER.value -> SnoteType.FOLDER
            else -> SnoteType.UNKNOWN
        }
    }

    enum class SnoteType(val value: Int) {
        UNKNOWN(-1),
        NOTE(1),
        FOLDER(2)
    }

    object Cols {
        const val SNOTE_TYPE = "snote_type"
        const val SNOTE_ID = "snote_id"
    }

    companion object {
        const val TABLE_NAME = "local_snote_source_id"
    }
}
