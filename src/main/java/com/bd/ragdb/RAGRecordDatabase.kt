/*
 * Room database at schema version 2 that holds RAGRecord, RagRef, the Knb entities, RemoteKey and
 * LocalSnoteSourceId, and that Room migrates automatically from version 1. Callers get one shared
 * instance through getDatabase, which builds it on first use with double-checked locking. Callers
 * then reach each table through the abstract DAO accessors, which Room generates.
 */
package com.bd.ragdb

import android.content.Context
import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import unnamed.KnbConverter
import unnamed.KnbInfoBean
import unnamed.KnbInfoDao
import unnamed.KnbLocalSnote
import unnamed.KnbOrderBean
import unnamed.RAGRecord
import unnamed.RagKnbDoc
import unnamed.RagKnbDocDao
import unnamed.RagRecordDao
import unnamed.RagRef
import unnamed.RemoteKey
import unnamed.RemoteKeyDao

/**
 * 配置@AutoMigration
 */
@Database(
    entities = [RAGRecord::class, RagRef::class, KnbInfoBean::class, KnbOrderBean::class,
        RemoteKey::class, LocalSnoteSourceId::class, KnbLocalSnote::class, RagKnbDoc::class],
    version = 2,
    exportSchema = true,/*自动迁移时必须打开*/
    autoMigrations = [
        AutoMigration(from = 1, to = 2)
    ]
)
/**
 * These converters apply to every entity and DAO in this database, so SnoteType parameters in
 * KnbSnoteDao queries are bound as integers.
 */
@TypeConverters(KnbConverter::class, LocalSnoteSourceId.SnoteTypeConverter::class)
abstract class RAGRecordDatabase : RoomDatabase() {

    abstract fun getRagRecordDao(): RagRecordDao

    abstract val knbInfoDao: KnbInfoDao

    abstract fun getKnbOrderDao(): KnbInfoDao

    abstract fun remoteKeyDao(): RemoteKeyDao

    abstract fun getKnbSnoteDao(): KnbSnoteDao

    abstract fun getLocalSnoteSourceIdDao(): LocalSnoteDao

    abstract fun getKnbDao(): RagKnbDocDao

    companion object {
        @Volatile
        private var INSTANCE: RAGRecordDatabase? = null

        private fun buildDatabase(context: Context): RAGRecordDatabase {
            // Using the application context keeps the singleton from holding on to an Activity
            // passed in by a caller.
            return Room.databaseBuilder(
                context.applicationContext,
                RAGRecordDatabase::class.java,
                "my_rag_database_V1.db"
            ).build()
        }

        /**
         * The second null check inside the lock stops two threads that both saw null from each
         * building a database; later calls return the stored instance without taking the lock.
         */
        fun getDatabase(context: Context): RAGRecordDatabase {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: run {
                    val instance = buildDatabase(context)
                    INSTANCE = instance
                    instance
                }
            }
        }
    }
}
