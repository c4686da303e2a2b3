/*
 * Stores and looks up rows of local_snote_source_id, each mapping a pair of SnoteType and snote id
 * to the text l_sid. Inside its own transaction, insert first calls findBySnote so that a new
 * entry for an existing pair reuses that pair's _id. It then writes through an INSERT OR REPLACE
 * adapter built in the constructor. findBySnote binds the pair into a pooled query and reads at
 * most one row.
 */
package com.bd.ragdb;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;

import com.bd.ragdb.LocalSnoteSourceId.SnoteType;
import com.bd.ragdb.LocalSnoteSourceId.SnoteTypeConverter;

import java.util.Collections;
import java.util.List;

import unnamed.CursorUtil;
import unnamed.Database2;
import unnamed.DBUtil;
import unnamed.EntityInsertionDao;
import unnamed.SqliteStatement;

public final class LocalSnoteSourceDaoImpl implements LocalSnoteSourceDao {
  private final Database2 __db;

  private final EntityInsertionDao<LocalSnoteSourceId> __insertionAdapterOfLocalSnoteSourceId;

  private final SnoteTypeConverter __snoteTypeConverter = new SnoteTypeConverter();

  public LocalSnoteSourceDaoImpl(@NonNull final Database2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalSnoteSourceId = new EntityInsertionDao<LocalSnoteSourceId>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns a rowId of 0 into NULL so SQLite assigns a new key. REPLACE deletes
        // any row that collides on _id or on the unique (snote_type, snote_id) index before
        // writing.
        return "INSERT OR REPLACE INTO `local_snote_source_id` (`_id`,`snote_type`,`snote_id`,`l_sid`,`created_at`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SqliteStatement statement,
          @NonNull final LocalSnoteSourceId entity) {
        statement.bindLong(1, entity.getRowId());
        statement.bindLong(2, __snoteTypeConverter.fromSnoteType(entity.getSnoteType()));
        statement.bindLong(3, entity.getSnoteId());
        if (entity.getSourceId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSourceId());
        }
        statement.bindLong(5, entity.getCreatedAt());
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final LocalSnoteSourceId snoteSourceId) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      LocalSnoteSourceId _toInsert = snoteSourceId;
      // Only a rowId of 0 triggers the lookup. If the pair already exists, its _id is copied in,
      // so REPLACE overwrites that row under the same key instead of deleting it and inserting
      // under a fresh one; this keeps rag_knb_local_snote.local_snote values pointing at it.
      // Example: if row 5 holds some type with snote id 42, inserting (0, that type, 42) rewrites
      // row 5 and returns 5.
      if (snoteSourceId.getRowId() == 0) {
        final LocalSnoteSourceId _existing = findBySnote(snoteSourceId.getSnoteType(), snoteSourceId.getSnoteId());
        if (_existing != null) {
          _toInsert = new LocalSnoteSourceId(_existing.getRowId(), snoteSourceId.getSnoteType(),
              snoteSourceId.getSnoteId(), snoteSourceId.getSourceId(), snoteSourceId.getCreatedAt());
        }
      }
      // The lookup and the write share one transaction, so the write is rolled back if anything
      // here throws.
      final long _result = __insertionAdapterOfLocalSnoteSourceId.insertAndReturnId(_toInsert);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LocalSnoteSourceId findBySnote(final SnoteType snoteType, final long snoteId) {
    final String _sql = "SELECT * FROM local_snote_source_id WHERE snote_type = ? AND snote_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, __snoteTypeConverter.fromSnoteType(snoteType));
    _argIndex = 2;
    _statement.bindLong(_argIndex, snoteId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndex(_cursor, "_id");
      final int _cursorIndexOfSnoteType = CursorUtil.getColumnIndex(_cursor, "snote_type");
      final int _cursorIndexOfSnoteId = CursorUtil.getColumnIndex(_cursor, "snote_id");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndex(_cursor, "l_sid");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "created_at");
      final LocalSnoteSourceId _result;
      // Returns the first matching row or null; the unique index on the pair allows at most one
      // match.
      if (_cursor.moveToFirst()) {
        final long _tmpRowId;
        _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
        final SnoteType _tmpSnoteType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSnoteType);
        _tmpSnoteType = __snoteTypeConverter.toSnoteType(_tmp);
        final long _tmpSnoteId;
        _tmpSnoteId = _cursor.getLong(_cursorIndexOfSnoteId);
        final String _tmpSourceId;
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _tmpSourceId = null;
        } else {
          _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _result = new LocalSnoteSourceId(_tmpRowId,_tmpSnoteType,_tmpSnoteId,_tmpSourceId,_tmpCreatedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
