/*
 * Writes, with plain SQLite, a database file in the version-1 layout: record, reference,
 * knowledge-base info, order and remote-key tables with their indexes. It stores one record and
 * stamps the file version 1, then opens the same file through Room as RAGRecordDatabase. The old
 * record must still be readable through the record DAO and the local-note table must accept a row.
 * So Room has to migrate from version 1 instead of failing the open or recreating the file empty.
 */
package unnamed

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import com.bd.ragdb.LocalSnoteSourceId
import com.bd.ragdb.RAGRecordDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A version-1 RAG database (no local-note tables yet) opens as version 2 and keeps its records. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RagDbMigrationTest {
    @Test
    fun versionOneDatabaseIsMigratedKeepingItsRecords() = runBlocking(Dispatchers.IO) {
        val context = RuntimeEnvironment.getApplication()
        // A fresh Robolectric application may not yet have a databases folder, so it is created
        // before SQLite makes the file. use closes the file before Room opens it.
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("old_rag.db").apply { parentFile!!.mkdirs() }, null).use { db ->
            db.execSQL("CREATE TABLE `rag_record` (`record_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `knowledge_id` TEXT NOT NULL, `personal_id` TEXT, `public_knb_id` TEXT, `question_text` TEXT NOT NULL, `answer_text` TEXT NOT NULL, `retry` INTEGER NOT NULL, `state` INTEGER NOT NULL, `refs_size` INTEGER NOT NULL, `error_code` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL)")
            db.execSQL("CREATE INDEX `index_knowledge_id_record_id` ON `rag_record` (`user_id`, `knowledge_id`, `record_id`)")
            db.execSQL("CREATE TABLE `rag_ref` (`ref_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `score` REAL NOT NULL, `title` TEXT NOT NULL, `text` TEXT NOT NULL, `ref_owner_id` INTEGER NOT NULL, FOREIGN KEY(`ref_owner_id`) REFERENCES `rag_record`(`record_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            db.execSQL("CREATE INDEX `index_ref_owner_id` ON `rag_ref` (`ref_owner_id`)")
            db.execSQL("CREATE TABLE `rag_knb_info` (`knb_id` TEXT NOT NULL, `knb_name` TEXT NOT NULL, `knb_desc` TEXT, `knb_icon` TEXT, `knb_tags` TEXT, `knb_status` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `dlg_count` INTEGER, `nickname` TEXT, `avatar` TEXT, `favorite_status` INTEGER NOT NULL, `personal_id` TEXT, `publish_knb_id` TEXT, `total_words` INTEGER NOT NULL, `publish_status` INTEGER NOT NULL, `is_self` INTEGER NOT NULL, `personal_access_level` INTEGER NOT NULL, PRIMARY KEY(`knb_id`))")
            db.execSQL("CREATE TABLE `rag_knb_order_info` (`order_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `order_type` TEXT NOT NULL, `knb_id` TEXT NOT NULL, `modify_time` INTEGER NOT NULL)")
            db.execSQL("CREATE INDEX `index_knb_order` ON `rag_knb_order_info` (`order_type`, `order_id`)")
            db.execSQL("CREATE UNIQUE INDEX `index_knb_order_id` ON `rag_knb_order_info` (`order_type`, `knb_id`)")
            db.execSQL("CREATE TABLE `remote_keys` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `order_type` TEXT NOT NULL, `next_key` INTEGER NOT NULL)")
            db.execSQL("CREATE UNIQUE INDEX `index_remote_keys_order_type` ON `remote_keys` (`order_type`)")
            // Values follow column order: record_id 1, user_id 7, knowledge_id 'kb1', answer_text
            // 'kept answer'. User 7 and 'kb1' are what getLatestRecords asks for below.
            db.execSQL("INSERT INTO rag_record VALUES (1, 7, 'kb1', NULL, NULL, 'q', 'kept answer', 0, 1, 0, 0, 1, 1)")
            // Sets SQLite's user_version, which Room reads to choose the migration path from 1.
            db.version = 1
        }

        // Room opens the file lazily, so the migration and schema check run at the first DAO call
        // below.
        val rag = Room.databaseBuilder(context, RAGRecordDatabase::class.java, "old_rag.db").build()

        assertEquals("kept answer", rag.getRagRecordDao().getLatestRecords(7, "kb1").single().answerText)
        // This table is absent in version 1. Inserting returns the new row id, and looking the row
        // up by type and snote id must return the same id.
        val row = rag.getLocalSnoteSourceIdDao().insertSnote(LocalSnoteSourceId(type = LocalSnoteSourceId.SnoteType.NOTE, snoteId = 3, sourceId = "s3"))
        assertEquals(row, rag.getLocalSnoteSourceIdDao().findBySnoteId(LocalSnoteSourceId.SnoteType.NOTE, 3)!!.id)
        rag.close()
    }
}
