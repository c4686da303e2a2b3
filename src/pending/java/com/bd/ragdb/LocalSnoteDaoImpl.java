/*
 * Reads and writes rows of rag_knb_local_snote through Room, pairing each row with the
 * local_snote_source_id row that its local_snote column points to. The constructor builds one
 * insert adapter and one delete adapter, which insertLocal and deleteLocals reuse, each call in
 * its own transaction. The four finders share one join and differ only in the WHERE clause. Each
 * binds its arguments by position, converts SnoteType to and from the stored integer with one
 * shared converter, and reads columns by name into KnbLocalSnoteWithSourceId objects. Each closes
 * its cursor and releases its statement even when reading fails.
 */
package com.bd.ragdb;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bd.ragdb.LocalSnoteSourceId.SnoteType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.KnbLocalSnote;

public final class LocalSnoteDaoImpl implements KnbSnoteDao {
  /**
   * The database that every statement and transaction here runs against; it is set once in the
   * constructor.
   */
  private final RoomDatabase __db;

  /**
   * Shared by every finder: it turns SnoteType into the integer stored in snote_type for binding,
   * and turns that integer back into the enum when reading rows.
   */
  private final LocalSnoteSourceId.LocalSnoteTypeConverters __localSnoteTypeConverters = new LocalSnoteSourceId.LocalSnoteTypeConverters();

  /**
   * insertLocal passes its entity to this adapter inside a transaction; deleteLocals uses the
   * deletion adapter the same way.
   */
  private final EntityInsertionAdapter<KnbLocalSnote> __insertionAdapterOfKnbLocalSnote;

  private final EntityDeletionOrUpdateAdapter<KnbLocalSnote> __deletionAdapterOfKnbLocalSnote;

  public LocalSnoteDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Both adapters are created here, so their SQL text and bind methods stay fixed for the life
    // of the DAO.
    this.__insertionAdapterOfKnbLocalSnote = new EntityInsertionAdapter<KnbLocalSnote>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif binds NULL in place of an id of 0 and passes any other id unchanged. OR REPLACE
        // means a row that conflicts with the new one on a key is removed and this one is written
        // instead.
        return "INSERT OR REPLACE INTO `rag_knb_local_snote` (`_id`,`knb_id`,`local_snote`,`created_at`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final KnbLocalSnote entity) {
        // Parameter indexes start at 1 and follow the INSERT's column list: _id, knb_id,
        // local_snote, created_at.
        statement.bindLong(1, entity.getId());
        // knb_id is the only field here that is bound as NULL when absent.
        if (entity.getKnbId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getKnbId());
        }
        statement.bindLong(3, entity.getLocalSnote());
        statement.bindLong(4, entity.getCreatedAt());
      }
    };
    this.__deletionAdapterOfKnbLocalSnote = new EntityDeletionOrUpdateAdapter<KnbLocalSnote>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The delete matches on _id alone, so only the entity's id matters; an id with no row
        // deletes nothing.
        return "DELETE FROM `rag_knb_local_snote` WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final KnbLocalSnote entity) {
        statement.bindLong(1, entity.getId());
      }
    };
  }

  /**
   * Lists no extra type converters, because the only converter this DAO uses is the
   * LocalSnoteTypeConverters instance it creates itself.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * @return the first matching row, or null if there is none
   */
  @Override
  public KnbLocalSnoteWithSourceId findKnbSnote(final String knbId, final SnoteType type,
      final long snoteId) {
    // knb_snote.* supplies the _id read below, and l_source_id contributes only the three named
    // columns. That _id therefore belongs to rag_knb_local_snote, not to the joined table.
    final String _sql = "SELECT \n"
            + "            knb_snote.*,\n"
            + "            l_source_id.snote_id,\n"
            + "            l_source_id.snote_type,\n"
            + "            l_source_id.l_sid\n"
            + "        FROM rag_knb_local_snote as knb_snote\n"
            + "        JOIN local_snote_source_id as l_source_id\n"
            + "            ON knb_snote.local_snote = l_source_id._id \n"
            + "        WHERE knb_id = ? AND snote_type = ? AND snote_id = ?\n"
            + "        ";
    // Acquires a pooled statement sized for three arguments; it must be released in the finally
    // block so that it goes back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null knbId binds NULL, and knb_id = NULL is never true in SQL, so the query then finds no
    // row.
    if (knbId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, knbId);
    }
    _argIndex = 2;
    // snote_type is stored as an integer, so the enum goes through the shared converter before
    // binding.
    final int _tmp = __localSnoteTypeConverters.typeToInt(type);
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    _statement.bindLong(_argIndex, snoteId);
    // Room's guard against running this blocking query inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    String _tmpKnbId;
    // The false and null arguments ask for no copy of the cursor and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column is located by name once, before any row is read; getColumnIndexOrThrow throws
      // if the join ever stops returning that column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfKnbId = CursorUtil.getColumnIndexOrThrow(_cursor, "knb_id");
      final int _cursorIndexOfLocalSnote = CursorUtil.getColumnIndexOrThrow(_cursor, "local_snote");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfSnoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "snote_id");
      final int _cursorIndexOfSnoteType = CursorUtil.getColumnIndexOrThrow(_cursor, "snote_type");
      final int _cursorIndexOfLSid = CursorUtil.getColumnIndexOrThrow(_cursor, "l_sid");
      final KnbLocalSnoteWithSourceId _result;
      // Only the first row is read. If several rows match, the rest are ignored, and no match
      // yields null.
      if (_cursor.moveToFirst()) {
        final long _tmpSnoteId;
        _tmpSnoteId = _cursor.getLong(_cursorIndexOfSnoteId);
        final SnoteType _tmpType;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSnoteType);
        _tmpType = __localSnoteTypeConverters.intToType(_tmp_1);
        final String _tmpSid;
        // l_sid and knb_id may be NULL in the database, so they are mapped to null rather than
        // read as strings.
        if (_cursor.isNull(_cursorIndexOfLSid)) {
          _tmpSid = null;
        } else {
          _tmpSid = _cursor.getString(_cursorIndexOfLSid);
        }
        final KnbLocalSnote _tmpKnbSnote;
        final long _tmpLId;
        _tmpLId = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfKnbId)) {
          _tmpKnbId = null;
        } else {
          _tmpKnbId = _cursor.getString(_cursorIndexOfKnbId);
        }
        final long _tmpLocalSnote;
        _tmpLocalSnote = _cursor.getLong(_cursorIndexOfLocalSnote);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        // The result nests the knb row inside a wrapper that also carries the source's type, snote
        // id and l_sid.
        _tmpKnbSnote = new KnbLocalSnote(_tmpLId, _tmpKnbId, _tmpLocalSnote, _tmpCreatedAt);
        _result = new KnbLocalSnoteWithSourceId(_tmpKnbSnote, _tmpType, _tmpSnoteId, _tmpSid);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and returning the statement to the pool happen on both the normal
      // return and the exception path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Uses the same join as findKnbSnote, but the IN list is built at run time with one placeholder
   * per element of ids, so the SQL text varies with the list's length.
   */
  @Override
  public List<KnbLocalSnoteWithSourceId> findBySourceIds(final String knbId, final SnoteType type,
      final List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            knb_snote.*,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            l_source_id.snote_id,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            l_source_id.snote_type,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            l_source_id.l_sid");
    _stringBuilder.append("\n");
    _stringBuilder.append("        FROM rag_knb_local_snote as knb_snote");
    _stringBuilder.append("\n");
    _stringBuilder.append("        JOIN local_snote_source_id as l_source_id");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ON knb_snote.local_snote = l_source_id._id");
    _stringBuilder.append("\n");
    _stringBuilder.append("        WHERE knb_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND snote_type = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND l_sid IN (");
    // Example: three ids give "?,?,?", so the statement takes 2 + 3 = 5 arguments, with knbId at
    // 1, the type at 2 and the ids at 3 to 5.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("        ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (knbId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, knbId);
    }
    _argIndex = 2;
    final int _tmp = __localSnoteTypeConverters.typeToInt(type);
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    // Ids are bound in list order; a null element binds NULL, which never matches in an IN
    // comparison.
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfKnbId = CursorUtil.getColumnIndexOrThrow(_cursor, "knb_id");
      final int _cursorIndexOfLocalSnote = CursorUtil.getColumnIndexOrThrow(_cursor, "local_snote");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfSnoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "snote_id");
      final int _cursorIndexOfSnoteType = CursorUtil.getColumnIndexOrThrow(_cursor, "snote_type");
      final int _cursorIndexOfLSid = CursorUtil.getColumnIndexOrThrow(_cursor, "l_sid");
      // The list is presized to the row count. Every row becomes one element, in the order the
      // cursor returns the rows.
      final List<KnbLocalSnoteWithSourceId> _result = new ArrayList<KnbLocalSnoteWithSourceId>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final KnbLocalSnoteWithSourceId _item_1;
        final long _tmpSnoteId;
        _tmpSnoteId = _cursor.getLong(_cursorIndexOfSnoteId);
        final SnoteType _tmpType;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSnoteType);
        _tmpType = __localSnoteTypeConverters.intToType(_tmp_1);
        final String _tmpSid;
        if (_cursor.isNull(_cursorIndexOfLSid)) {
          _tmpSid = null;
        } else {
          _tmpSid = _cursor.getString(_cursorIndexOfLSid);
        }
        final KnbLocalSnote _tmpKnbSnote;
        final long _tmpLId;
        _tmpLId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpKnbId;
        if (_cursor.isNull(_cursorIndexOfKnbId)) {
          _tmpKnbId = null;
        } else {
          _tmpKnbId = _cursor.getString(_cursorIndexOfKnbId);
        }
        final long _tmpLocalSnote;
        _tmpLocalSnote = _cursor.getLong(_cursorIndexOfLocalSnote);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _tmpKnbSnote = new KnbLocalSnote(_tmpLId, _tmpKnbId, _tmpLocalSnote, _tmpCreatedAt);
        _item_1 = new KnbLocalSnoteWithSourceId(_tmpKnbSnote, _tmpType, _tmpSnoteId, _tmpSid);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The insert runs in its own transaction. setTransactionSuccessful marks it for commit, and if
   * insertAndReturnId throws, endTransaction rolls it back.
   */
  @Override
  public long insertLocal(final KnbLocalSnote knbSnote) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted row as SQLite reports it, or -1 if the insert failed.
      final long _result = __insertionAdapterOfKnbLocalSnote.insertAndReturnId(knbSnote);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Matches on the source's snote type and snote id only, across every knb_id. The argument count
   * is 1 + ids.size(), with the type at position 1 and the ids from position 2 on.
   */
  @Override
  public List<KnbLocalSnoteWithSourceId> findBySnoteIds(final SnoteType type,
      final List<Long> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT");
    _stringBuilder.append("\n");
    _stringBuilder.append("            knb_snote.*,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            l_source_id.snote_id,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            l_source_id.snote_type,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            l_source_id.l_sid");
    _stringBuilder.append("\n");
    _stringBuilder.append("        FROM rag_knb_local_snote as knb_snote");
    _stringBuilder.append("\n");
    _stringBuilder.append("        JOIN local_snote_source_id as l_source_id");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ON knb_snote.local_snote = l_source_id._id");
    _stringBuilder.append("\n");
    _stringBuilder.append("        WHERE snote_type = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND snote_id in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("        ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    final int _tmp = __localSnoteTypeConverters.typeToInt(type);
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // Boxed Long elements are unboxed for binding; a null element binds NULL and matches no row.
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfKnbId = CursorUtil.getColumnIndexOrThrow(_cursor, "knb_id");
      final int _cursorIndexOfLocalSnote = CursorUtil.getColumnIndexOrThrow(_cursor, "local_snote");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfSnoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "snote_id");
      final int _cursorIndexOfSnoteType = CursorUtil.getColumnIndexOrThrow(_cursor, "snote_type");
      final int _cursorIndexOfLSid = CursorUtil.getColumnIndexOrThrow(_cursor, "l_sid");
      final List<KnbLocalSnoteWithSourceId> _result = new ArrayList<KnbLocalSnoteWithSourceId>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final KnbLocalSnoteWithSourceId _item_1;
        final long _tmpSnoteId;
        _tmpSnoteId = _cursor.getLong(_cursorIndexOfSnoteId);
        final SnoteType _tmpType;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSnoteType);
        _tmpType = __localSnoteTypeConverters.intToType(_tmp_1);
        final String _tmpSid;
        if (_cursor.isNull(_cursorIndexOfLSid)) {
          _tmpSid = null;
        } else {
          _tmpSid = _cursor.getString(_cursorIndexOfLSid);
        }
        final KnbLocalSnote _tmpKnbSnote;
        final long _tmpLId;
        _tmpLId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpKnbId;
        if (_cursor.isNull(_cursorIndexOfKnbId)) {
          _tmpKnbId = null;
        } else {
          _tmpKnbId = _cursor.getString(_cursorIndexOfKnbId);
        }
        final long _tmpLocalSnote;
        _tmpLocalSnote = _cursor.getLong(_cursorIndexOfLocalSnote);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        // Rows are built exactly as in findBySourceIds; only the filter that selected them
        // differs.
        _tmpKnbSnote = new KnbLocalSnote(_tmpLId, _tmpKnbId, _tmpLocalSnote, _tmpCreatedAt);
        _item_1 = new KnbLocalSnoteWithSourceId(_tmpKnbSnote, _tmpType, _tmpSnoteId, _tmpSid);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * All deletions share one transaction, so either every entity's row is removed or, if a delete
   * throws, none are.
   */
  @Override
  public void deleteLocals(final List<KnbLocalSnote> snotes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per entity, binding that entity's _id.
      __deletionAdapterOfKnbLocalSnote.handleMultiple(snotes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Pages through the rows of one snote type: it skips the first skip matching rows and returns at
   * most limit of the rest.
   */
  @Override
  public List<KnbLocalSnoteWithSourceId> findPage(final SnoteType type, final int skip,
      final int limit) {
    final String _sql = "SELECT\n"
            + "            knb_snote.*,\n"
            + "            l_source_id.snote_id,\n"
            + "            l_source_id.snote_type,\n"
            + "            l_source_id.l_sid\n"
            + "        FROM rag_knb_local_snote as knb_snote\n"
            + "        JOIN local_snote_source_id as l_source_id\n"
            + "            ON knb_snote.local_snote = l_source_id._id\n"
            + "        WHERE snote_type = ? LIMIT ? OFFSET ?\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    final int _tmp = __localSnoteTypeConverters.typeToInt(type);
    _statement.bindLong(_argIndex, _tmp);
    // LIMIT comes before OFFSET in the SQL, so limit binds at 2 and skip at 3, the reverse of the
    // parameter order. For example, skip 20 and limit 10 return matches 21 to 30. In SQLite a
    // negative limit removes the upper bound.
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    _statement.bindLong(_argIndex, skip);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfKnbId = CursorUtil.getColumnIndexOrThrow(_cursor, "knb_id");
      final int _cursorIndexOfLocalSnote = CursorUtil.getColumnIndexOrThrow(_cursor, "local_snote");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfSnoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "snote_id");
      final int _cursorIndexOfSnoteType = CursorUtil.getColumnIndexOrThrow(_cursor, "snote_type");
      final int _cursorIndexOfLSid = CursorUtil.getColumnIndexOrThrow(_cursor, "l_sid");
      final List<KnbLocalSnoteWithSourceId> _result = new ArrayList<KnbLocalSnoteWithSourceId>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final KnbLocalSnoteWithSourceId _item;
        final long _tmpSnoteId;
        _tmpSnoteId = _cursor.getLong(_cursorIndexOfSnoteId);
        final SnoteType _tmpType;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSnoteType);
        _tmpType = __localSnoteTypeConverters.intToType(_tmp_1);
        final String _tmpSid;
        if (_cursor.isNull(_cursorIndexOfLSid)) {
          _tmpSid = null;
        } else {
          _tmpSid = _cursor.getString(_cursorIndexOfLSid);
        }
        final KnbLocalSnote _tmpKnbSnote;
        final long _tmpLId;
        _tmpLId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpKnbId;
        if (_cursor.isNull(_cursorIndexOfKnbId)) {
          _tmpKnbId = null;
        } else {
          _tmpKnbId = _cursor.getString(_cursorIndexOfKnbId);
        }
        final long _tmpLocalSnote;
        _tmpLocalSnote = _cursor.getLong(_cursorIndexOfLocalSnote);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _tmpKnbSnote = new KnbLocalSnote(_tmpLId, _tmpKnbId, _tmpLocalSnote, _tmpCreatedAt);
        _item = new KnbLocalSnoteWithSourceId(_tmpKnbSnote, _tmpType, _tmpSnoteId, _tmpSid);
        _result.add(_item);
      }
      // A skip beyond the last matching row yields an empty list rather than null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
