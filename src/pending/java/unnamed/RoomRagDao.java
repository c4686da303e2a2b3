/*
 * Implements RagDao on a Room database for two tables: rag_record rows map to ChatMessage and
 * rag_ref rows map to RagRef. Inserts go through EntityInsertionAdapter instances and fixed
 * deletes through SharedSQLiteStatement instances, all created once in the constructor and reused;
 * the id-list delete builds its SQL on each call. Each write runs between beginTransaction and
 * endTransaction, so an exception before setTransactionSuccessful rolls the change back. Reads
 * bind parameters into a pooled RoomSQLiteQuery and then either copy cursor rows into a list or
 * hand the query to a LimitOffsetPagingSource that watches rag_record.
 */
package unnamed;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.PagingSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomRagDao implements RagDao {
  // Supplies transactions, compiled statements and query execution to every method of this class.
  private final RoomDatabase __db;

  // Uses INSERT OR REPLACE, so a conflicting key overwrites the existing row instead of failing;
  // insertRecord writes through it.
  private final EntityInsertionAdapter<ChatMessage> __insertionAdapterOfChatMessage;

  // Binds exactly like the replace adapter, but with INSERT OR ABORT a key conflict throws instead
  // of overwriting.
  private final EntityInsertionAdapter<ChatMessage> __abortInsertionAdapterOfChatMessage;

  // Insert adapter for rag_ref with INSERT OR ABORT; insertRefs writes through it.
  private final EntityInsertionAdapter<RagRef> __insertionAdapterOfRagRef;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRecords;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRecordById;

  // Shared statement for deleting one user's rows by keyword; it must be acquired before each use
  // and released afterwards, as deleteRecordsByUser does.
  private final SharedSQLiteStatement __preparedStmtOfDeleteRecordsByUser;

  // Each adapter and statement returns its SQL from createQuery, and Room compiles that SQL when
  // the object is used, not at construction.
  public RoomRagDao(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatMessage = new EntityInsertionAdapter<ChatMessage>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns a recordId of 0 into NULL, so the database picks the key when
        // record_id is an integer primary key; a nonzero id such as 7 is written as given, and
        // with REPLACE it overwrites row 7.
        return "INSERT OR REPLACE INTO `rag_record` (`record_id`,`user_id`,`knowledge_id`,`personal_id`,`public_knb_id`,`question_text`,`answer_text`,`retry`,`state`,`refs_size`,`error_code`,`created_at`,`updated_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ChatMessage entity) {
        // Bind indexes 1 to 13 follow the column list in the query; a swapped index would silently
        // store a value in the wrong column.
        statement.bindLong(1, entity.getRecordId());
        statement.bindLong(2, entity.getUserId());
        // Each of the five text columns is checked because a null String must go through bindNull.
        if (entity.getKnowledgeId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getKnowledgeId());
        }
        if (entity.getPersonalId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPersonalId());
        }
        if (entity.getPublicKnbId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPublicKnbId());
        }
        if (entity.getQuestionText() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getQuestionText());
        }
        if (entity.getAnswerText() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getAnswerText());
        }
        // The remaining fields are primitives, so they bind without null checks.
        statement.bindLong(8, entity.getRetry());
        statement.bindLong(9, entity.getState());
        statement.bindLong(10, entity.getRefsSize());
        statement.bindLong(11, entity.getErrorCode());
        statement.bindLong(12, entity.getCreatedAt());
        statement.bindLong(13, entity.getUpdatedAt());
      }
    };
    this.__abortInsertionAdapterOfChatMessage = new EntityInsertionAdapter<ChatMessage>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column list and placeholder order match the REPLACE adapter; only the conflict
        // clause differs, so both bind methods must change together.
        return "INSERT OR ABORT INTO `rag_record` (`record_id`,`user_id`,`knowledge_id`,`personal_id`,`public_knb_id`,`question_text`,`answer_text`,`retry`,`state`,`refs_size`,`error_code`,`created_at`,`updated_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ChatMessage entity) {
        statement.bindLong(1, entity.getRecordId());
        statement.bindLong(2, entity.getUserId());
        if (entity.getKnowledgeId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getKnowledgeId());
        }
        if (entity.getPersonalId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPersonalId());
        }
        if (entity.getPublicKnbId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPublicKnbId());
        }
        if (entity.getQuestionText() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getQuestionText());
        }
        if (entity.getAnswerText() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getAnswerText());
        }
        statement.bindLong(8, entity.getRetry());
        statement.bindLong(9, entity.getState());
        statement.bindLong(10, entity.getRefsSize());
        statement.bindLong(11, entity.getErrorCode());
        statement.bindLong(12, entity.getCreatedAt());
        statement.bindLong(13, entity.getUpdatedAt());
      }
    };
    this.__insertionAdapterOfRagRef = new EntityInsertionAdapter<RagRef>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // A ref_id of 0 becomes NULL so the database can generate it, and ABORT makes a duplicate
        // ref_id throw.
        return "INSERT OR ABORT INTO `rag_ref` (`ref_id`,`score`,`title`,`text`,`ref_owner_id`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RagRef entity) {
        statement.bindLong(1, entity.getRefId());
        // Score is bound as a double, but getRefsByOwnerId reads it back as a float.
        statement.bindDouble(2, entity.getScore());
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTitle());
        }
        if (entity.getText() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getText());
        }
        // getRefsByOwnerId filters on this column.
        statement.bindLong(5, entity.getRefOwnerId());
      }
    };
    // Removes every row of rag_record with no condition.
    this.__preparedStmtOfDeleteAllRecords = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM rag_record";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRecordById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM rag_record WHERE record_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRecordsByUser = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The same keyword fills all three id slots, so a row matches when any one of the id
        // columns equals it; a null keyword matches nothing, because comparing with NULL in SQL is
        // never true.
        final String _query = "DELETE FROM rag_record WHERE user_id = ? AND (knowledge_id = ? OR personal_id = ? OR public_knb_id = ?)";
        return _query;
      }
    };
  }

  // Nested transactions opened by the default code's calls on this DAO commit only when this outer
  // transaction ends successfully, so an exception anywhere discards all of its writes.
  @Override
  public long saveRequest(final RagRecordVo recordVo) {
    // Runs the interface's default implementation inside one transaction.
    __db.beginTransaction();
    final long _result;
    try {
      // DefaultImpls carries the interface's default method body; this instance is passed in so
      // its calls reach these transactional methods.
      _result = RagDao.DefaultImpls.saveRequest(RoomRagDao.this, recordVo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _result;
  }

  @Override
  public long insertRecord(final ChatMessage record) {
    // Throws if a suspending transaction is open on this database, since this blocking call must
    // not run inside one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    final long _result;
    try {
      // Returns the rowid of the row just written; with a recordId of 0, that is the id the
      // database generated.
      _result = __insertionAdapterOfChatMessage.insertAndReturnId(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _result;
  }

  // Returns how many rows were deleted. For example, ids [3, 8, 9] give IN (?,?,?), with 3, 8 and
  // 9 bound to indexes 1 to 3.
  @Override
  public int deleteRecordsByIds(final List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM rag_record WHERE record_id IN (");
    // An empty list produces IN (), which SQLite accepts and which matches no row, so the result
    // is 0.
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    final String _sql = _stringBuilder.append(")").toString();
    // Compiled on every call because the placeholder count depends on ids.size(), unlike the
    // shared statements built in the constructor.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null element binds NULL, and NULL inside IN never matches a record_id.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Parameters are bound before the transaction opens; only the execution runs inside it.
    __db.beginTransaction();
    final int _result;
    try {
      _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _result;
  }

  @Override
  public void deleteRecordsByUser(final long userId, @Nullable final String keyword) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement; the outer finally returns it with release
    // even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecordsByUser.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 2;
    // The keyword is bound three times, once for each id column joined by OR.
    if (keyword == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, keyword);
    }
    _argIndex = 3;
    if (keyword == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, keyword);
    }
    _argIndex = 4;
    if (keyword == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, keyword);
    }
    try {
      __db.beginTransaction();
      try {
        // The count of deleted rows is discarded.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteRecordsByUser.release(_stmt);
    }
  }

  @Override
  public List<Long> insertRefs(final List<RagRef> refs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    final List<Long> _result;
    try {
      _result = __insertionAdapterOfRagRef.insertAndReturnIdsList(refs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _result;
  }

  // Pages through one user's records whose knowledge_id exactly equals knowledgeId, highest
  // record_id first; a null knowledgeId yields no rows.
  @Override
  @NonNull
  public PagingSource<Integer, ChatMessage> pagingRecordsByKnowledge(final long userId,
      @Nullable final String knowledgeId) {
    // Plain equality, not LIKE, so a partial id does not match.
    final String _sql = "SELECT * FROM rag_record WHERE user_id = ? AND knowledge_id = ? ORDER BY record_id DESC ";
    // The pooled query is sized for two arguments and passed to the paging source instead of being
    // released in this method.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    if (knowledgeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, knowledgeId);
    }
    // LimitOffsetPagingSource adds LIMIT and OFFSET for each page and watches the named table, so
    // a change to rag_record invalidates the source.
    return new LimitOffsetPagingSource<ChatMessage>(_statement, __db, "rag_record") {
      @Override
      @NonNull
      protected List<ChatMessage> convertRows(@NonNull final Cursor cursor) {
        // Columns are found by name for each loaded page; getColumnIndexOrThrow throws if a column
        // is missing, so a schema change surfaces here.
        final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(cursor, "record_id");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
        final int _cursorIndexOfKnowledgeId = CursorUtil.getColumnIndexOrThrow(cursor, "knowledge_id");
        final int _cursorIndexOfPersonalId = CursorUtil.getColumnIndexOrThrow(cursor, "personal_id");
        final int _cursorIndexOfPublicKnbId = CursorUtil.getColumnIndexOrThrow(cursor, "public_knb_id");
        final int _cursorIndexOfQuestionText = CursorUtil.getColumnIndexOrThrow(cursor, "question_text");
        final int _cursorIndexOfAnswerText = CursorUtil.getColumnIndexOrThrow(cursor, "answer_text");
        final int _cursorIndexOfRetry = CursorUtil.getColumnIndexOrThrow(cursor, "retry");
        final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(cursor, "state");
        final int _cursorIndexOfRefsSize = CursorUtil.getColumnIndexOrThrow(cursor, "refs_size");
        final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(cursor, "error_code");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updated_at");
        // Presizes the list to the number of rows in this page.
        final List<ChatMessage> _result = new ArrayList<ChatMessage>(cursor.getCount());
        while (cursor.moveToNext()) {
          final ChatMessage _item;
          final long _tmpRecordId;
          _tmpRecordId = cursor.getLong(_cursorIndexOfRecordId);
          final long _tmpUserId;
          _tmpUserId = cursor.getLong(_cursorIndexOfUserId);
          final String _tmpKnowledgeId;
          // An SQL NULL is read as a null String rather than through getString.
          if (cursor.isNull(_cursorIndexOfKnowledgeId)) {
            _tmpKnowledgeId = null;
          } else {
            _tmpKnowledgeId = cursor.getString(_cursorIndexOfKnowledgeId);
          }
          final String _tmpPersonalId;
          if (cursor.isNull(_cursorIndexOfPersonalId)) {
            _tmpPersonalId = null;
          } else {
            _tmpPersonalId = cursor.getString(_cursorIndexOfPersonalId);
          }
          final String _tmpPublicKnbId;
          if (cursor.isNull(_cursorIndexOfPublicKnbId)) {
            _tmpPublicKnbId = null;
          } else {
            _tmpPublicKnbId = cursor.getString(_cursorIndexOfPublicKnbId);
          }
          final String _tmpQuestionText;
          if (cursor.isNull(_cursorIndexOfQuestionText)) {
            _tmpQuestionText = null;
          } else {
            _tmpQuestionText = cursor.getString(_cursorIndexOfQuestionText);
          }
          final String _tmpAnswerText;
          if (cursor.isNull(_cursorIndexOfAnswerText)) {
            _tmpAnswerText = null;
          } else {
            _tmpAnswerText = cursor.getString(_cursorIndexOfAnswerText);
          }
          final int _tmpRetry;
          _tmpRetry = cursor.getInt(_cursorIndexOfRetry);
          final int _tmpState;
          _tmpState = cursor.getInt(_cursorIndexOfState);
          final int _tmpRefsSize;
          _tmpRefsSize = cursor.getInt(_cursorIndexOfRefsSize);
          final int _tmpErrorCode;
          _tmpErrorCode = cursor.getInt(_cursorIndexOfErrorCode);
          final long _tmpCreatedAt;
          _tmpCreatedAt = cursor.getLong(_cursorIndexOfCreatedAt);
          final long _tmpUpdatedAt;
          _tmpUpdatedAt = cursor.getLong(_cursorIndexOfUpdatedAt);
          // Argument order follows the table's column order, the same order the insert adapters
          // bind.
          _item = new ChatMessage(_tmpRecordId,_tmpUserId,_tmpKnowledgeId,_tmpPersonalId,_tmpPublicKnbId,_tmpQuestionText,_tmpAnswerText,_tmpRetry,_tmpState,_tmpRefsSize,_tmpErrorCode,_tmpCreatedAt,_tmpUpdatedAt);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  // Like pagingRecordsByKnowledge, but the keyword may match any of the three id columns; for
  // example, keyword "k1" returns a row whose personal_id is "k1" even when its knowledge_id
  // differs.
  @Override
  @NonNull
  public PagingSource<Integer, ChatMessage> pagingRecords(final long userId,
      @Nullable final String keyword) {
    final String _sql = "SELECT * FROM rag_record WHERE user_id = ? AND (knowledge_id = ? OR personal_id = ? OR public_knb_id = ?) ORDER BY record_id DESC ";
    // Four arguments: the user id, then the keyword once for each id column.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 3;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 4;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    return new LimitOffsetPagingSource<ChatMessage>(_statement, __db, "rag_record") {
      @Override
      @NonNull
      protected List<ChatMessage> convertRows(@NonNull final Cursor cursor) {
        // This row mapping is repeated in every query, so a column change has to be made in each
        // convertRows and in getLatestRecords.
        final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(cursor, "record_id");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
        final int _cursorIndexOfKnowledgeId = CursorUtil.getColumnIndexOrThrow(cursor, "knowledge_id");
        final int _cursorIndexOfPersonalId = CursorUtil.getColumnIndexOrThrow(cursor, "personal_id");
        final int _cursorIndexOfPublicKnbId = CursorUtil.getColumnIndexOrThrow(cursor, "public_knb_id");
        final int _cursorIndexOfQuestionText = CursorUtil.getColumnIndexOrThrow(cursor, "question_text");
        final int _cursorIndexOfAnswerText = CursorUtil.getColumnIndexOrThrow(cursor, "answer_text");
        final int _cursorIndexOfRetry = CursorUtil.getColumnIndexOrThrow(cursor, "retry");
        final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(cursor, "state");
        final int _cursorIndexOfRefsSize = CursorUtil.getColumnIndexOrThrow(cursor, "refs_size");
        final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(cursor, "error_code");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updated_at");
        final List<ChatMessage> _result = new ArrayList<ChatMessage>(cursor.getCount());
        while (cursor.moveToNext()) {
          final ChatMessage _item;
          final long _tmpRecordId;
          _tmpRecordId = cursor.getLong(_cursorIndexOfRecordId);
          final long _tmpUserId;
          _tmpUserId = cursor.getLong(_cursorIndexOfUserId);
          final String _tmpKnowledgeId;
          if (cursor.isNull(_cursorIndexOfKnowledgeId)) {
            _tmpKnowledgeId = null;
          } else {
            _tmpKnowledgeId = cursor.getString(_cursorIndexOfKnowledgeId);
          }
          final String _tmpPersonalId;
          if (cursor.isNull(_cursorIndexOfPersonalId)) {
            _tmpPersonalId = null;
          } else {
            _tmpPersonalId = cursor.getString(_cursorIndexOfPersonalId);
          }
          final String _tmpPublicKnbId;
          if (cursor.isNull(_cursorIndexOfPublicKnbId)) {
            _tmpPublicKnbId = null;
          } else {
            _tmpPublicKnbId = cursor.getString(_cursorIndexOfPublicKnbId);
          }
          final String _tmpQuestionText;
          if (cursor.isNull(_cursorIndexOfQuestionText)) {
            _tmpQuestionText = null;
          } else {
            _tmpQuestionText = cursor.getString(_cursorIndexOfQuestionText);
          }
          final String _tmpAnswerText;
          if (cursor.isNull(_cursorIndexOfAnswerText)) {
            _tmpAnswerText = null;
          } else {
            _tmpAnswerText = cursor.getString(_cursorIndexOfAnswerText);
          }
          final int _tmpRetry;
          _tmpRetry = cursor.getInt(_cursorIndexOfRetry);
          final int _tmpState;
          _tmpState = cursor.getInt(_cursorIndexOfState);
          final int _tmpRefsSize;
          _tmpRefsSize = cursor.getInt(_cursorIndexOfRefsSize);
          final int _tmpErrorCode;
          _tmpErrorCode = cursor.getInt(_cursorIndexOfErrorCode);
          final long _tmpCreatedAt;
          _tmpCreatedAt = cursor.getLong(_cursorIndexOfCreatedAt);
          final long _tmpUpdatedAt;
          _tmpUpdatedAt = cursor.getLong(_cursorIndexOfUpdatedAt);
          _item = new ChatMessage(_tmpRecordId,_tmpUserId,_tmpKnowledgeId,_tmpPersonalId,_tmpPublicKnbId,_tmpQuestionText,_tmpAnswerText,_tmpRetry,_tmpState,_tmpRefsSize,_tmpErrorCode,_tmpCreatedAt,_tmpUpdatedAt);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  // Returns at most 10 of the user's records whose keyword matches any id column, highest
  // record_id first, read at once into a list.
  @Override
  public List<ChatMessage> getLatestRecords(final long userId, @Nullable final String keyword) {
    // LIMIT 10 caps the result; with fewer matches, only those rows come back, and with none the
    // list is empty.
    final String _sql = "SELECT * FROM rag_record WHERE user_id = ? AND (knowledge_id = ? OR personal_id = ? OR public_knb_id = ?) ORDER BY record_id DESC LIMIT 10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 3;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 4;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    // Binding happens before this check, and the query itself runs outside any explicit
    // transaction.
    __db.assertNotSuspendingTransaction();
    // false asks Room not to copy the cursor into memory, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "record_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfKnowledgeId = CursorUtil.getColumnIndexOrThrow(_cursor, "knowledge_id");
      final int _cursorIndexOfPersonalId = CursorUtil.getColumnIndexOrThrow(_cursor, "personal_id");
      final int _cursorIndexOfPublicKnbId = CursorUtil.getColumnIndexOrThrow(_cursor, "public_knb_id");
      final int _cursorIndexOfQuestionText = CursorUtil.getColumnIndexOrThrow(_cursor, "question_text");
      final int _cursorIndexOfAnswerText = CursorUtil.getColumnIndexOrThrow(_cursor, "answer_text");
      final int _cursorIndexOfRetry = CursorUtil.getColumnIndexOrThrow(_cursor, "retry");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfRefsSize = CursorUtil.getColumnIndexOrThrow(_cursor, "refs_size");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatMessage _item;
        final long _tmpRecordId;
        _tmpRecordId = _cursor.getLong(_cursorIndexOfRecordId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final String _tmpKnowledgeId;
        if (_cursor.isNull(_cursorIndexOfKnowledgeId)) {
          _tmpKnowledgeId = null;
        } else {
          _tmpKnowledgeId = _cursor.getString(_cursorIndexOfKnowledgeId);
        }
        final String _tmpPersonalId;
        if (_cursor.isNull(_cursorIndexOfPersonalId)) {
          _tmpPersonalId = null;
        } else {
          _tmpPersonalId = _cursor.getString(_cursorIndexOfPersonalId);
        }
        final String _tmpPublicKnbId;
        if (_cursor.isNull(_cursorIndexOfPublicKnbId)) {
          _tmpPublicKnbId = null;
        } else {
          _tmpPublicKnbId = _cursor.getString(_cursorIndexOfPublicKnbId);
        }
        final String _tmpQuestionText;
        if (_cursor.isNull(_cursorIndexOfQuestionText)) {
          _tmpQuestionText = null;
        } else {
          _tmpQuestionText = _cursor.getString(_cursorIndexOfQuestionText);
        }
        final String _tmpAnswerText;
        if (_cursor.isNull(_cursorIndexOfAnswerText)) {
          _tmpAnswerText = null;
        } else {
          _tmpAnswerText = _cursor.getString(_cursorIndexOfAnswerText);
        }
        final int _tmpRetry;
        _tmpRetry = _cursor.getInt(_cursorIndexOfRetry);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        final int _tmpRefsSize;
        _tmpRefsSize = _cursor.getInt(_cursorIndexOfRefsSize);
        final int _tmpErrorCode;
        _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _item = new ChatMessage(_tmpRecordId,_tmpUserId,_tmpKnowledgeId,_tmpPersonalId,_tmpPublicKnbId,_tmpQuestionText,_tmpAnswerText,_tmpRetry,_tmpState,_tmpRefsSize,_tmpErrorCode,_tmpCreatedAt,_tmpUpdatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and returning the query to the pool happen in finally, so an exception
      // while mapping leaks neither.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every ref with the given owner id, highest score first; an unknown owner gives an
  // empty list.
  @Override
  public List<RagRef> getRefsByOwnerId(final long ownerId) {
    // Refs with equal scores come back in no guaranteed order.
    final String _sql = "SELECT * FROM rag_ref WHERE ref_owner_id = ? ORDER BY score DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_id");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfRefOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_owner_id");
      final List<RagRef> _result = new ArrayList<RagRef>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RagRef _item;
        final long _tmpRefId;
        _tmpRefId = _cursor.getLong(_cursorIndexOfRefId);
        final float _tmpScore;
        // Reading as float drops digits beyond float precision; for example, a stored 0.123456789
        // comes back as about 0.12345679.
        _tmpScore = _cursor.getFloat(_cursorIndexOfScore);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        final long _tmpRefOwnerId;
        _tmpRefOwnerId = _cursor.getLong(_cursorIndexOfRefOwnerId);
        // Argument order matches the column order bound by the rag_ref insert adapter.
        _item = new RagRef(_tmpRefId,_tmpScore,_tmpTitle,_tmpText,_tmpRefOwnerId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because this DAO binds only primitives and strings and needs no type
  // converters.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
