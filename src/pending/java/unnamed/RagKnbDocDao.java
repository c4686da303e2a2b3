/*
 * Room-style data access for the rag_knb_doc table: batch upsert, delete by knb_id, and an
 * observable query by knb_id. Writes run on the calling thread inside their own transaction. The
 * read returns a Flow that reruns its query when the table is reported changed. The insertion
 * adapter and the delete statement are built once in the constructor and reused, so the SQL column
 * order and the bind indices must stay in step with RagKnbDoc's fields.
 */
package unnamed;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class RagKnbDocDao implements RagKnbDocDataAccess {
  private final Database2 __db;

  /**
   * Reused by every insertAll call; it binds each entity into the prepared INSERT below.
   */
  private final EntityInsertionDao<RagKnbDoc> __insertionAdapterOfRagKnbDoc;

  /**
   * Acquired and released on each delete call, so the compiled DELETE is shared between calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByKnbId;

  public RagKnbDocDao(@NonNull final Database2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfRagKnbDoc = new EntityInsertionDao<RagKnbDoc>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR REPLACE overwrites a row that conflicts on a unique key instead of failing.
        // nullif(?, 0) binds an id of 0 as NULL, so unsaved entities with id 0 do not all write
        // the key 0.
        return "INSERT OR REPLACE INTO `rag_knb_doc` (`id`,`doc_id`,`knb_id`,`doc_name`,`doc_mime_type`,`index_status`,`index_progress`,`created_by_uid`,`created_at`,`source_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SqliteStatement statement,
          @NonNull final RagKnbDoc entity) {
        // Indices 1 to 10 follow the column list above. Nullable strings bind NULL explicitly,
        // while the int and long fields always bind a number.
        statement.bindLong(1, entity.getId());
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
    this.__preparedStmtOfDeleteByKnbId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM rag_knb_doc where knb_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void deleteByKnbId(final String knbId) {
    // Checked before any database work, as in the other write method here.
    __db.assertNotSuspendingTransaction();
    final SqliteStatement _stmt = __preparedStmtOfDeleteByKnbId.acquire();
    int _argIndex = 1;
    // A null knbId binds NULL, and in SQL knb_id = NULL is never true, so nothing is deleted.
    if (knbId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, knbId);
    }
    // The outer finally releases the statement even if the transaction throws. Without
    // setTransactionSuccessful, endTransaction rolls the delete back.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByKnbId.release(_stmt);
    }
  }

  @Override
  public List<Long> insertAll(final List<RagKnbDoc> docs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls back
      // the whole batch, so no partial insert remains.
      final List<Long> _result = __insertionAdapterOfRagKnbDoc.insertAndReturnIds(docs);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<RagKnbDoc>> getDocsByKnbId(final String knbId) {
    // LIMIT 300 caps each emitted list at 300 rows; with no ORDER BY, rows come in whatever order
    // SQLite returns them.
    final String _sql = "SELECT * FROM rag_knb_doc where knb_id = ? LIMIT 300";
    // This query object is bound once here and reused on every rerun of the callable below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (knbId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, knbId);
    }
    // false marks the query as non-transactional, and the table array names the table whose
    // changes trigger a new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"rag_knb_doc"}, new Callable<List<RagKnbDoc>>() {
      @Override
      @NonNull
      public List<RagKnbDoc> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run, so the column order from SELECT *
          // does not matter.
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
          // Pre-sized to the row count, which is at most 300 because of the LIMIT.
          final List<RagKnbDoc> _result = new ArrayList<RagKnbDoc>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RagKnbDoc _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpDocId;
            // Nullable text columns check isNull first; the numeric columns are read straight into
            // primitives.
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
            _item = new RagKnbDoc(_tmpId,_tmpDocId,_tmpKnbId,_tmpDocName,_tmpDocMimeType,_tmpIndexStatus,_tmpIndexProgress,_tmpCreatedByUid,_tmpCreatedAt,_tmpSourceId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor closes after every run, even on failure, while the statement stays alive
          // for later runs.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releasing here ties the bound statement's lifetime to the callable that the Flow holds.
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getEmptyClassList() {
    return Collections.<Class<?>>emptyList();
  }
}
