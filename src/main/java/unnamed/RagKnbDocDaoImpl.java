/*
 * Room data access for the rag_knb_doc table: a batch upsert, a delete of every document under one
 * knb_id, and a Flow that re-reads one knb_id's documents whenever the table changes. The
 * constructor builds one insertion adapter and one shared delete statement against the given
 * database, and the write methods reuse them on each call. Each write wraps its work in its own
 * transaction after asserting it is not inside a suspending transaction. The read binds its
 * argument once and lets Room rerun the query on invalidation, turning each cursor row into a
 * RagKnbDoc with nullable text fields and primitive numeric ones.
 */
package unnamed;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

public final class RagKnbDocDaoImpl implements RagKnbDocDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<RagKnbDoc> insertionAdapter;

  private final SharedSQLiteStatement deleteByKnbStatement;

  public RagKnbDocDaoImpl(@NonNull final RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<RagKnbDoc>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR REPLACE makes this an upsert, replacing a row whose key conflicts. nullif(?,
        // 0) sends NULL instead of an id of 0, which for an integer primary key lets SQLite pick a
        // new rowid; id 5 would replace row 5 instead.
        return "INSERT OR REPLACE INTO `rag_knb_doc` (`id`,`doc_id`,`knb_id`,`doc_name`,`doc_mime_type`,`index_status`,`index_progress`,`created_by_uid`,`created_at`,`source_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RagKnbDoc entity) {
        // Bind indexes 1 to 10 follow the column order of the INSERT above; changing one side
        // without the other writes values into the wrong columns.
        statement.bindLong(1, entity.getId());
        // Text fields may be null and bindString does not accept null, so each one branches to
        // bindNull.
        if (entity.getDocId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDocId());
        }
        if (entity.getKnbId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getKnbId());
        }
        if (entity.getDocName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDocName());
        }
        if (entity.getDocMimeType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDocMimeType());
        }
        // Status, progress and creation time are primitives, so they are bound directly with no
        // null branch.
        statement.bindLong(6, entity.getIndexStatus());
        statement.bindLong(7, entity.getIndexProgress());
        if (entity.getCreatedByUid() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCreatedByUid());
        }
        statement.bindLong(9, entity.getCreatedAt());
        if (entity.getSourceId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getSourceId());
        }
      }
    };
    this.deleteByKnbStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A null knbId binds NULL, and since knb_id = NULL is never true in SQL, that call deletes
        // no rows.
        final String _query = "DELETE FROM rag_knb_doc where knb_id = ?";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insertAll(final List<RagKnbDoc> docs) {
    // Room's guard against running this blocking write inside a coroutine transaction.
    this.database.assertNotSuspendingTransaction();
    // One transaction makes the batch all-or-nothing: if any row throws, endTransaction runs
    // without setTransactionSuccessful and every row is rolled back.
    database.beginTransaction();
    try {
      // Yields one row id per entity, in input order; an empty list inserts nothing and returns an
      // empty list.
      List<Long> _result = this.insertionAdapter.insertAndReturnIdsList(docs);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteByKnbId(final String knbId) {
    this.database.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement, which must be handed back through release in the
    // outer finally whatever happens, so it can be reused.
    final SupportSQLiteStatement _stmt = this.deleteByKnbStatement.acquire();
    if (knbId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, knbId);
    }
    // The outer try releases the statement even when the delete or the commit throws.
    try {
      database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      this.deleteByKnbStatement.release(_stmt);
    }
  }

  @Override
  public Flow<List<RagKnbDoc>> observeByKnbId(final String knbId) {
    // LIMIT 300 caps each emission at 300 rows, and with no ORDER BY, which 300 rows are returned
    // is not fixed.
    final String _sql = "SELECT * FROM rag_knb_doc where knb_id = ? LIMIT 300";
    // The query object comes from Room's pool with one argument slot and is bound once here; every
    // rerun of the Flow reuses this binding.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (knbId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, knbId);
    }
    // false means no transaction around the read; the table array makes Room rerun the callable
    // and emit a fresh list whenever rag_knb_doc changes.
    return CoroutinesRoom.createFlow(this.database, false, new String[] {"rag_knb_doc"},
        new Callable<List<RagKnbDoc>>() {
          @Override
          @NonNull
          public List<RagKnbDoc> call() throws Exception {
            // false skips copying the cursor, and no cancellation signal is passed.
            final Cursor _cursor = DBUtil.query(database, _statement, false, null);
            try {
              // Column indexes are resolved once per run, not per row; a missing column throws
              // here before any row is read.
              final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
              final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_id");
              final int _cursorIndexOfKnbId = CursorUtil.getColumnIndexOrThrow(_cursor, "knb_id");
              final int _cursorIndexOfDocName = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_name");
              final int _cursorIndexOfDocMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_mime_type");
              final int _cursorIndexOfIndexStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "index_status");
              final int _cursorIndexOfIndexProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "index_progress");
              final int _cursorIndexOfCreatedByUid = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by_uid");
              final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
              final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_id");
              // Presized to the row count, which the LIMIT holds to at most 300.
              final List<RagKnbDoc> _result = new ArrayList<RagKnbDoc>(_cursor.getCount());
              while (_cursor.moveToNext()) {
                final RagKnbDoc _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpDocId;
                // Each text column is checked with isNull first, so SQL NULL becomes a Java null
                // rather than going through getString.
                if (_cursor.isNull(_cursorIndexOfDocId)) {
                  _tmpDocId = null;
                } else {
                  _tmpDocId = _cursor.getString(_cursorIndexOfDocId);
                }
                final String _tmpKnbId;
                if (_cursor.isNull(_cursorIndexOfKnbId)) {
                  _tmpKnbId = null;
                } else {
                  _tmpKnbId = _cursor.getString(_cursorIndexOfKnbId);
                }
                final String _tmpDocName;
                if (_cursor.isNull(_cursorIndexOfDocName)) {
                  _tmpDocName = null;
                } else {
                  _tmpDocName = _cursor.getString(_cursorIndexOfDocName);
                }
                final String _tmpDocMimeType;
                if (_cursor.isNull(_cursorIndexOfDocMimeType)) {
                  _tmpDocMimeType = null;
                } else {
                  _tmpDocMimeType = _cursor.getString(_cursorIndexOfDocMimeType);
                }
                final int _tmpIndexStatus;
                _tmpIndexStatus = _cursor.getInt(_cursorIndexOfIndexStatus);
                final int _tmpIndexProgress;
                _tmpIndexProgress = _cursor.getInt(_cursorIndexOfIndexProgress);
                final String _tmpCreatedByUid;
                if (_cursor.isNull(_cursorIndexOfCreatedByUid)) {
                  _tmpCreatedByUid = null;
                } else {
                  _tmpCreatedByUid = _cursor.getString(_cursorIndexOfCreatedByUid);
                }
                final long _tmpCreatedAt;
                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                final String _tmpSourceId;
                if (_cursor.isNull(_cursorIndexOfSourceId)) {
                  _tmpSourceId = null;
                } else {
                  _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
                }
                // Arguments follow this order: id, doc id, knb id, name, mime type, status,
                // progress, creator uid, creation time, source id.
                _item = new RagKnbDoc(_tmpId,_tmpDocId,_tmpKnbId,_tmpDocName,_tmpDocMimeType,_tmpIndexStatus,_tmpIndexProgress,_tmpCreatedByUid,_tmpCreatedAt,_tmpSourceId);
                _result.add(_item);
              }
              return _result;
            } finally {
              // Closed after every run, even on exception; the next emission opens a new cursor.
              _cursor.close();
            }
          }

          @Override
          protected void finalize() {
            _statement.release();
          }
        });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
