/*
 * Moves the schema from version 1 to 2 by creating three tables and their indexes:
 * local_snote_source_id, rag_knb_local_snote and rag_knb_doc. Every statement uses IF NOT EXISTS,
 * so objects that already exist are left as they are instead of raising an error.
 */
package com.bd.ragdb;

import androidx.room.*;
import androidx.room.migration.Migration;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.*;
import androidx.paging.PagingSource;
import androidx.room.paging.LimitOffsetPagingSource;
import kotlinx.coroutines.flow.Flow;
import androidx.annotation.NonNull;


final class RagDbMigration1To2 extends Migration {
  public RagDbMigration1To2() {
    super(1, 2);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `local_snote_source_id` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `snote_type` INTEGER NOT NULL, `snote_id` INTEGER NOT NULL, `l_sid` TEXT NOT NULL, `created_at` INTEGER NOT NULL)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_snote_type` ON `local_snote_source_id` (`snote_type`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_snote_id` ON `local_snote_source_id` (`snote_id`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_l_sid` ON `local_snote_source_id` (`l_sid`)");
    // Allows at most one local_snote_source_id row per (snote_type, snote_id) pair. Inserts that
    // collide on this index are what INSERT OR REPLACE resolves by replacing the older row.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `unique_type_snote` ON `local_snote_source_id` (`snote_type`, `snote_id`)");
    // When SQLite enforces foreign keys, local_snote must name an existing
    // local_snote_source_id._id. With NO ACTION, deleting a referenced row is refused rather than
    // cascaded.
    db.execSQL("CREATE TABLE IF NOT EXISTS `rag_knb_local_snote` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `knb_id` TEXT NOT NULL, `local_snote` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, FOREIGN KEY(`local_snote`) REFERENCES `local_snote_source_id`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_knb_id` ON `rag_knb_local_snote` (`knb_id`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_snote` ON `rag_knb_local_snote` (`local_snote`)");
    // This table has no link to the other two, and source_id is its only nullable column.
    db.execSQL("CREATE TABLE IF NOT EXISTS `rag_knb_doc` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `doc_id` TEXT NOT NULL, `knb_id` TEXT NOT NULL, `doc_name` TEXT NOT NULL, `doc_mime_type` TEXT NOT NULL, `index_status` INTEGER NOT NULL, `index_progress` INTEGER NOT NULL, `created_by_uid` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `source_id` TEXT)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `idx_doc_id` ON `rag_knb_doc` (`doc_id`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `idx_knb_id` ON `rag_knb_doc` (`knb_id`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `idx_created_by_uid` ON `rag_knb_doc` (`created_by_uid`)");
  }
}
