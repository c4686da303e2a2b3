/*
 * Reads and writes rows of rag_knb_local_snote, each of which links a knb_id string to a row of
 * local_snote_source_id through its local_snote column. Two adapters, built once in the
 * constructor, hold the insert and delete statements, and insert and delete wrap them in a
 * transaction. The four finders run the same join, which adds snote_id, snote_type and l_sid from
 * the linked row; they differ only in their WHERE clause and in whether they return one row or a
 * list. Each finder binds its arguments into a pooled RoomSQLiteQuery, walks a cursor, then closes
 * the cursor and releases the statement in a finally block. SnoteType values cross the database
 * boundary as integers through one shared SnoteTypeConverter.
 */
package com.bd.ragdb;

import androidx.room.*;
import androidx.room.migration.Migration;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.*;
import androidx.paging.PagingSource;
import androidx.room.paging.LimitOffsetPagingSource;
import kotlinx.coroutines.flow.Flow;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;

import com.bd.ragdb.LocalSnoteSourceId.SnoteType;
import com.bd.ragdb.LocalSnoteSourceId.SnoteTypeConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.KnbLocalSnote;

public final class KnbLocalSnoteDaoImpl implements KnbSnoteDao {
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement that insert uses; it is shared by every call on this
   * DAO.
   */
  private final EntityInsertionAdapter<KnbLocalSnote> __insertionAdapterOfKnbLocalSnote;

  /**
   * Holds the DELETE-by-primary-key statement that delete runs once per entity.
   */
  private final EntityDeletionOrUpdateAdapter<KnbLocalSnote> __deletionAdapterOfKnbLocalSnote;

  /**
   * Converts between SnoteType and the integer stored in snote_type. Every query binds through
   * fromSnoteType and every row read goes through toSnoteType, so the two directions must stay
   * inverse for lookups to match stored rows.
   */
  private final SnoteTypeConverter __snoteTypeConverter = new SnoteTypeConverter();

  public KnbLocalSnoteDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKnbLocalSnote = new EntityInsertionAdapter<KnbLocalSnote>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The nullif(?, 0) on _id turns an id of 0 into NULL, so SQLite assigns a fresh
        // AUTOINCREMENT key. A nonzero id that already exists makes REPLACE delete the old row and
        // write the new values under the same key. Example: getId() 0 inserts a new row, while
        // getId() 7 overwrites row 7.
        return "INSERT OR REPLACE INTO `rag_knb_local_snote` (`_id`,`knb_id`,`local_snote`,`created_at`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final KnbLocalSnote entity) {
        // Bind positions follow the column list in createQuery: 1 is _id, 2 is knb_id, 3 is
        // local_snote and 4 is created_at.
        statement.bindLong(1, entity.getId());
        // A null knb_id is bound as SQL NULL, so bindString never receives null.
        if (entity.getKnbId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getKnbId());
        }
        statement.bindLong(3, entity.getLocalSnote());
        statement.bindLong(4, entity.getCreatedAt());
      }
    };
    // Rows are matched by primary key only, so getId() is the only field of each passed entity
    // that matters. An entity whose id is not in the table deletes nothing.
    this.__deletionAdapterOfKnbLocalSnote = new EntityDeletionOrUpdateAdapter<KnbLocalSnote>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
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
   * Reports that no converters must be supplied by the database; the SnoteTypeConverter used here
   * is created by this DAO itself.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final KnbLocalSnote snote) {
    // Room's check that this blocking call is not made inside a suspending transaction; it runs
    // before beginTransaction, so a misuse fails before any write.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the written row. For an entity id of 0, that is the
      // newly assigned key.
      final long _result = __insertionAdapterOfKnbLocalSnote.insertAndReturnId(snote);
      // Marking success is what lets endTransaction commit. If insertAndReturnId throws, this line
      // is skipped and endTransaction in finally rolls the write back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<KnbLocalSnote> snotes) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list, so either every matching row is removed or, if a
    // statement throws, none are. An empty list commits with no change.
    __db.beginTransaction();
    try {
      // Runs the DELETE statement once for each entity.
      __deletionAdapterOfKnbLocalSnote.handleMultiple(snotes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public KnbLocalSnoteWithSourceId findSnote(final String knbId, final SnoteType snoteType,
      final long snoteId) {
    // Only snote_id, snote_type and l_sid are taken from local_snote_source_id, so the _id and
    // created_at columns in the cursor come from rag_knb_local_snote alone, and the name lookups
    // below are unambiguous. The unqualified knb_id, snote_type and snote_id each exist in only
    // one of the two joined tables.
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
    // Three placeholders are bound in the order they appear in the WHERE clause: knbId, then the
    // converted snoteType, then snoteId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (knbId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, knbId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, __snoteTypeConverter.fromSnoteType(snoteType));
    _argIndex = 3;
    _statement.bindLong(_argIndex, snoteId);
    __db.assertNotSuspendingTransaction();
    // Passing false asks Room not to copy the cursor into memory, and null supplies no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name rather than position, so reordering the SELECT list does not
      // change the reads below.
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "_id");
      final int _cursorIndexOfKnbId = CursorUtil.getColumnIndex(_cursor, "knb_id");
      final int _cursorIndexOfLocalSnote = CursorUtil.getColumnIndex(_cursor, "local_snote");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "created_at");
      final int _cursorIndexOfSnoteId = CursorUtil.getColumnIndex(_cursor, "snote_id");
      final int _cursorIndexOfSnoteType = CursorUtil.getColumnIndex(_cursor, "snote_type");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndex(_cursor, "l_sid");
      final KnbLocalSnoteWithSourceId _result;
      // Only the first row is read and any further matches are ignored; an empty result returns
      // null.
      if (_cursor.moveToFirst()) {
        final long _tmpSnoteId;
        _tmpSnoteId = _cursor.getLong(_cursorIndexOfSnoteId);
        final SnoteType _tmpSnoteType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSnoteType);
        // The stored integer goes back through the same converter used for binding, which turns
        // snote_type into a SnoteType.
        _tmpSnoteType = __snoteTypeConverter.toSnoteType(_tmp);
        final String _tmpSourceId;
        // Text columns are checked with isNull first, so a NULL becomes a Java null rather than
        // passing through getString.
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _tmpSourceId = null;
        } else {
          _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        final KnbLocalSnote _tmpKnbLocalSnote;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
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
        // The result is built in two layers: first the link row itself, then a wrapper that adds
        // the type, snote id and source id from the joined table.
        _tmpKnbLocalSnote = new KnbLocalSnote(_tmpId,_tmpKnbId,_tmpLocalSnote,_tmpCreatedAt);
        _result = new KnbLocalSnoteWithSourceId(_tmpKnbLocalSnote,_tmpSnoteType,_tmpSnoteId,_tmpSourceId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled statement is released, and both steps run even when
      // reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<KnbLocalSnoteWithSourceId> findBySnoteIds(final SnoteType snoteType,
      final List<Long> snoteIds) {
    // The SQL is built per call because the IN list needs one placeholder for each element of
    // snoteIds.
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
    final int _inputSize = snoteIds.size();
    // Writes as many comma-separated question marks as there are ids. For three ids the clause
    // reads snote_id in (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("        ");
    final String _sql = _stringBuilder.toString();
    // One slot for snote_type plus one per id. Three ids give 4 arguments, with the ids bound at
    // positions 2, 3 and 4.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, __snoteTypeConverter.fromSnoteType(snoteType));
    _argIndex = 2;
    for (Long _item : snoteIds) {
      // A null element is bound as SQL NULL, which under SQL IN semantics matches no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Room's blocking-call check runs after binding and just before the query executes.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "_id");
      final int _cursorIndexOfKnbId = CursorUtil.getColumnIndex(_cursor, "knb_id");
      final int _cursorIndexOfLocalSnote = CursorUtil.getColumnIndex(_cursor, "local_snote");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "created_at");
      final int _cursorIndexOfSnoteId = CursorUtil.getColumnIndex(_cursor, "snote_id");
      final int _cursorIndexOfSnoteType = CursorUtil.getColumnIndex(_cursor, "snote_type");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndex(_cursor, "l_sid");
      // The list is presized to the row count. Each row becomes one result in cursor order, and a
      // query with no rows returns an empty list, not null.
      final List<KnbLocalSnoteWithSourceId> _result = new ArrayList<KnbLocalSnoteWithSourceId>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final KnbLocalSnoteWithSourceId _item_1;
        final long _tmpSnoteId;
        _tmpSnoteId = _cursor.getLong(_cursorIndexOfSnoteId);
        final SnoteType _tmpSnoteType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSnoteType);
        _tmpSnoteType = __snoteTypeConverter.toSnoteType(_tmp);
        final String _tmpSourceId;
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _tmpSourceId = null;
        } else {
          _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        final KnbLocalSnote _tmpKnbLocalSnote;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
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
        _tmpKnbLocalSnote = new KnbLocalSnote(_tmpId,_tmpKnbId,_tmpLocalSnote,_tmpCreatedAt);
        _item_1 = new KnbLocalSnoteWithSourceId(_tmpKnbLocalSnote,_tmpSnoteType,_tmpSnoteId,_tmpSourceId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<KnbLocalSnoteWithSourceId> findBySourceIds(final String knbId,
      final SnoteType snoteType, final List<String> sourceIds) {
    // Uses the same join as findBySnoteIds, but restricts to one knb_id and matches on the text
    // column l_sid instead of snote_id.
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
    final int _inputSize = sourceIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("        ");
    final String _sql = _stringBuilder.toString();
    // Two fixed slots, knbId at 1 and snoteType at 2, plus one per source id. Two source ids give
    // 4 arguments, with the list bound at positions 3 and 4.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (knbId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, knbId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, __snoteTypeConverter.fromSnoteType(snoteType));
    _argIndex = 3;
    // Null source ids are bound as SQL NULL and match nothing inside IN, as with findBySnoteIds.
    for (String _item : sourceIds) {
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
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "_id");
      final int _cursorIndexOfKnbId = CursorUtil.getColumnIndex(_cursor, "knb_id");
      final int _cursorIndexOfLocalSnote = CursorUtil.getColumnIndex(_cursor, "local_snote");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "created_at");
      final int _cursorIndexOfSnoteId = CursorUtil.getColumnIndex(_cursor, "snote_id");
      final int _cursorIndexOfSnoteType = CursorUtil.getColumnIndex(_cursor, "snote_type");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndex(_cursor, "l_sid");
      // Rows are mapped exactly as in findBySnoteIds; an empty match yields an empty list.
      final List<KnbLocalSnoteWithSourceId> _result = new ArrayList<KnbLocalSnoteWithSourceId>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final KnbLocalSnoteWithSourceId _item_1;
        final long _tmpSnoteId;
        _tmpSnoteId = _cursor.getLong(_cursorIndexOfSnoteId);
        final SnoteType _tmpSnoteType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSnoteType);
        _tmpSnoteType = __snoteTypeConverter.toSnoteType(_tmp);
        final String _tmpSourceId;
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _tmpSourceId = null;
        } else {
          _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        final KnbLocalSnote _tmpKnbLocalSnote;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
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
        _tmpKnbLocalSnote = new KnbLocalSnote(_tmpId,_tmpKnbId,_tmpLocalSnote,_tmpCreatedAt);
        _item_1 = new KnbLocalSnoteWithSourceId(_tmpKnbLocalSnote,_tmpSnoteType,_tmpSnoteId,_tmpSourceId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<KnbLocalSnoteWithSourceId> findPage(final SnoteType snoteType, final int offset,
      final int limit) {
    // Pages through the join rows of one snote type. The parameters arrive as (offset, limit), but
    // the SQL takes LIMIT before OFFSET, so they are bound in swapped order below.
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
    _statement.bindLong(_argIndex, __snoteTypeConverter.fromSnoteType(snoteType));
    _argIndex = 2;
    // Position 2 is LIMIT and position 3 is OFFSET. For offset 20 and limit 10, the query skips 20
    // rows and reads at most 10. In SQLite, a negative LIMIT means no upper bound.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "_id");
      final int _cursorIndexOfKnbId = CursorUtil.getColumnIndex(_cursor, "knb_id");
      final int _cursorIndexOfLocalSnote = CursorUtil.getColumnIndex(_cursor, "local_snote");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "created_at");
      final int _cursorIndexOfSnoteId = CursorUtil.getColumnIndex(_cursor, "snote_id");
      final int _cursorIndexOfSnoteType = CursorUtil.getColumnIndex(_cursor, "snote_type");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndex(_cursor, "l_sid");
      final List<KnbLocalSnoteWithSourceId> _result = new ArrayList<KnbLocalSnoteWithSourceId>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final KnbLocalSnoteWithSourceId _item;
        final long _tmpSnoteId;
        _tmpSnoteId = _cursor.getLong(_cursorIndexOfSnoteId);
        final SnoteType _tmpSnoteType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSnoteType);
        _tmpSnoteType = __snoteTypeConverter.toSnoteType(_tmp);
        final String _tmpSourceId;
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _tmpSourceId = null;
        } else {
          _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        final KnbLocalSnote _tmpKnbLocalSnote;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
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
        _tmpKnbLocalSnote = new KnbLocalSnote(_tmpId,_tmpKnbId,_tmpLocalSnote,_tmpCreatedAt);
        _item = new KnbLocalSnoteWithSourceId(_tmpKnbLocalSnote,_tmpSnoteType,_tmpSnoteId,_tmpSourceId);
        _result.add(_item);
      }
      // An offset past the last matching row gives an empty list.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
