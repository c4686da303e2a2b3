/*
 * Stores and looks up LocalSnoteSourceId rows in the local_snote_source_id table through Room. The
 * constructor builds an insertion adapter that binds an entity's five fields to an
 * insert-or-replace statement. One SnoteTypeConverter is shared by the insert and query paths, so
 * a SnoteType is written and matched as the same integer. The lookup binds type and snote id,
 * reads at most one row back into an entity, and then closes its cursor and releases its
 * statement.
 */
package com.bd.ragdb;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SnoteSourceDaoImpl implements LocalSnoteDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LocalSnoteSourceId> __insertionAdapterOfLocalSnoteSourceId;

  // The insert binding and findBySnoteId both use this one converter for snote_type, so stored and
  // queried values agree.
  private final LocalSnoteSourceId.SnoteTypeConverter __localSnoteTypeConverters = new LocalSnoteSourceId.SnoteTypeConverter();

  public SnoteSourceDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalSnoteSourceId = new EntityInsertionAdapter<LocalSnoteSourceId>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final LocalSnoteSourceId value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, SnoteSourceDaoImpl.this.__localSnoteTypeConverters.fromSnoteType(value.getType()));
        stmt.bindLong(3, value.getSnoteId());
        // The source id is nullable, so it is bound as SQL NULL rather than passed to bindString.
        if (value.getSourceId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSourceId());
        }
        stmt.bindLong(5, value.getCreatedAt());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // With nullif(?, 0), an id of 0 is written as NULL rather than 0; OR REPLACE makes a row
        // that conflicts on a constraint get replaced instead of failing.
        return "INSERT OR REPLACE INTO `local_snote_source_id` (`_id`,`snote_type`,`snote_id`,`l_sid`,`created_at`) VALUES (nullif(?, 0),?,?,?,?)";
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The list is empty because this class builds its own converter and needs none supplied from
    // outside.
    return Collections.emptyList();
  }

  @Override
  public long insertSnote(final LocalSnoteSourceId localSnote) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id that the insert statement reports.
      final long _result = __insertionAdapterOfLocalSnoteSourceId.insertAndReturnId(localSnote);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // If setTransactionSuccessful was not reached because the insert threw, ending the
      // transaction rolls it back instead of committing.
      __db.endTransaction();
    }
  }

  @Override
  public LocalSnoteSourceId findBySnoteId(final LocalSnoteSourceId.SnoteType snoteType, final long snoteId) {
    final String _sql = "SELECT * FROM local_snote_source_id WHERE snote_type = ? AND snote_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The type goes through the same converter as on insert, so it matches the stored integer.
    _statement.bindLong(_argIndex, __localSnoteTypeConverters.fromSnoteType(snoteType));
    _argIndex = 2;
    _statement.bindLong(_argIndex, snoteId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfSnoteType = CursorUtil.getColumnIndexOrThrow(_cursor, "snote_type");
      final int _cursorIndexOfSnoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "snote_id");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "l_sid");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final LocalSnoteSourceId _result;
      // Only the first matching row is read and any further matches are ignored; with no match the
      // method returns null.
      if (_cursor.moveToFirst()) {
        final long _tmpRowId;
        _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
        final LocalSnoteSourceId.SnoteType _tmpSnoteType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSnoteType);
        _tmpSnoteType = __localSnoteTypeConverters.toSnoteType(_tmp);
        final long _tmpSnoteId;
        _tmpSnoteId = _cursor.getLong(_cursorIndexOfSnoteId);
        final String _tmpSourceId;
        // l_sid can hold NULL, which maps back to a null source id.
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
      // This runs even if a column lookup throws, so the cursor is always closed and the pooled
      // statement released.
      _cursor.close();
      _statement.release();
    }
  }
}
