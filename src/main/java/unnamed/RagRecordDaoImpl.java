/*
 * Stores and reads question-and-answer records in the rag_record table and their scored references
 * in rag_ref through a Room database. Writes go through reusable insertion adapters and shared
 * delete statements, each wrapped in its own transaction so a failure rolls back everything that
 * call wrote. Reads bind a user id plus one knowledge id; the owner queries compare that id
 * against three columns at once, while the knowledge query checks only knowledge_id. Paged reads
 * hand their bound query to a limit-offset paging source, and the synchronous calls check that
 * they are not on the main thread.
 */
package unnamed;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RagRecordDaoImpl implements RagRecordDao {
  /**
   * The one database that every adapter, statement and transaction in this class works against.
   */
  private final RoomDatabase database;

  /**
   * Used by insertRecord. OR REPLACE means a row that collides on a key or unique constraint is
   * deleted and replaced instead of raising an error, and nullif(?, 0) turns a record id of 0 into
   * NULL so the database assigns the key rather than storing 0.
   */
  private final EntityInsertionAdapter<RAGRecord> __insertAdapterOfRagRecord;

  /**
   * Same column list and binding as the REPLACE adapter, but OR ABORT makes a collision throw and
   * undo the statement instead of overwriting the existing row.
   */
  private final EntityInsertionAdapter<RAGRecord> __insertAdapterOfRagRecord_1;

  /**
   * Used by insertRefs; a ref id of 0 becomes NULL through nullif, and a duplicate ref id throws
   * because of OR ABORT.
   */
  private final EntityInsertionAdapter<RagRef> __insertAdapterOfRagRef;

  /**
   * Each shared statement is compiled once and handed out by acquire; it must be given back with
   * release after use so later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteRecordsByOwner;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRecords;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRecordById;

  public RagRecordDaoImpl(@NonNull final RoomDatabase __db) {
    this.database = __db;
    this.__insertAdapterOfRagRecord = new EntityInsertionAdapter<RAGRecord>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The thirteen placeholders follow this column list in order, so bind must fill positions
        // 1 to 13 in the same order; adding a column means changing both.
        return "INSERT OR REPLACE INTO `rag_record` (`record_id`,`user_id`,`knowledge_id`,`personal_id`,`public_knb_id`,`question_text`,`answer_text`,`retry`,`state`,`refs_size`,`error_code`,`created_at`,`updated_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RAGRecord entity) {
        // Primitive fields are bound directly, while each String field is checked first so that a
        // null String is written as SQL NULL through bindNull.
        statement.bindLong(1, entity.getRecordId());
        statement.bindLong(2, entity.getUserId());
        // getKbId fills knowledge_id, the third column.
        if (entity.getKbId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getKbId());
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
        // getRefSize goes into the refs_size column.
        statement.bindLong(10, entity.getRefSize());
        statement.bindLong(11, entity.getErrorCode());
        statement.bindLong(12, entity.getCreatedAt());
        statement.bindLong(13, entity.getUpdatedAt());
      }
    };
    this.__insertAdapterOfRagRecord_1 = new EntityInsertionAdapter<RAGRecord>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `rag_record` (`record_id`,`user_id`,`knowledge_id`,`personal_id`,`public_knb_id`,`question_text`,`answer_text`,`retry`,`state`,`refs_size`,`error_code`,`created_at`,`updated_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RAGRecord entity) {
        statement.bindLong(1, entity.getRecordId());
        statement.bindLong(2, entity.getUserId());
        if (entity.getKbId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getKbId());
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
        statement.bindLong(10, entity.getRefSize());
        statement.bindLong(11, entity.getErrorCode());
        statement.bindLong(12, entity.getCreatedAt());
        statement.bindLong(13, entity.getUpdatedAt());
      }
    };
    this.__insertAdapterOfRagRef = new EntityInsertionAdapter<RagRef>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Five placeholders in column order; getRefsByOwner later selects refs by the ref_owner_id
        // written here.
        return "INSERT OR ABORT INTO `rag_ref` (`ref_id`,`score`,`title`,`text`,`ref_owner_id`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final RagRef entity) {
        statement.bindLong(1, entity.getRefId());
        // The float score is widened to double for binding; getRefsByOwner narrows it back with
        // getFloat, and a float value survives that round trip unchanged.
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
        statement.bindLong(5, entity.getRefOwnerId());
      }
    };
    this.__preparedStmtOfDeleteRecordsByOwner = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The same kbId fills the last three placeholders, so a row of this user is deleted when
        // any one of its three id columns equals kbId; with a null kbId every comparison yields
        // NULL and nothing is deleted.
        final String _query = "DELETE FROM rag_record WHERE user_id = ? AND (knowledge_id = ? OR personal_id = ? OR public_knb_id = ?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllRecords = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every row of rag_record whatever its user; there are no placeholders to bind.
        final String _query = "DELETE FROM rag_record";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRecordById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A single placeholder for the record id.
        final String _query = "DELETE FROM rag_record WHERE record_id = ?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because this class needs no extra classes supplied to it by the
   * database.
   */
  @NonNull
  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }

  @Override
  public long insertRecord(final RAGRecord record) {
    // Throws when called on the main thread unless the database was built to allow that, so
    // callers must use a background thread.
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      // Returns the row id of the inserted or replacing row; if the insert throws,
      // setTransactionSuccessful is skipped and the transaction is rolled back.
      final long _result = this.__insertAdapterOfRagRecord.insertAndReturnId(record);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on every exit path; without the success mark the transaction is rolled back instead
      // of committed.
      this.database.endTransaction();
    }
  }

  @Override
  public List<Long> insertRefs(final List<RagRef> refs) {
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      // Returns one id per ref in list order; all refs go in under one transaction, so if any ref
      // id collides the abort rolls back the whole batch, and an empty list gives an empty result.
      final List<Long> _result = this.__insertAdapterOfRagRef.insertAndReturnIdsList(refs);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Builds a paging source over this user's records matched by the owner rule, highest record_id
   * first. No main-thread check is made here because the source runs its own queries when pages
   * load.
   */
  @Override
  public PagingSource<Integer, RAGRecord> pageRecordsByOwner(final long userId, final String kbId) {
    final String _sql = "SELECT * FROM rag_record WHERE user_id = ? AND (knowledge_id = ? OR personal_id = ? OR public_knb_id = ?) ORDER BY record_id DESC ";
    // The 4 is the placeholder count; the paging source keeps this bound statement and reuses it
    // for every page it loads.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    // A null kbId is bound as NULL in all three spots, and since a comparison with NULL is never
    // true in SQL, the source then yields no rows.
    if (kbId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, kbId);
    }
    _argIndex = 3;
    if (kbId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, kbId);
    }
    _argIndex = 4;
    if (kbId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, kbId);
    }
    // Passing "rag_record" makes the source watch that table, so inserts or deletes there
    // invalidate it and the pager reloads.
    return new LimitOffsetPagingSource<RAGRecord>(_statement, database, "rag_record") {
      @Override
      @NonNull
      protected List<RAGRecord> convertRows(@NonNull final Cursor cursor) {
        // Column positions are looked up by name once per page rather than per row, so the mapping
        // does not depend on the table's column order.
        final int _cursorIndexOfRecordId = CursorUtil.getColumnIndex(cursor, "record_id");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(cursor, "user_id");
        final int _cursorIndexOfKnowledgeId = CursorUtil.getColumnIndex(cursor, "knowledge_id");
        final int _cursorIndexOfPersonalId = CursorUtil.getColumnIndex(cursor, "personal_id");
        final int _cursorIndexOfPublicKnbId = CursorUtil.getColumnIndex(cursor, "public_knb_id");
        final int _cursorIndexOfQuestionText = CursorUtil.getColumnIndex(cursor, "question_text");
        final int _cursorIndexOfAnswerText = CursorUtil.getColumnIndex(cursor, "answer_text");
        final int _cursorIndexOfRetry = CursorUtil.getColumnIndex(cursor, "retry");
        final int _cursorIndexOfState = CursorUtil.getColumnIndex(cursor, "state");
        final int _cursorIndexOfRefSize = CursorUtil.getColumnIndex(cursor, "refs_size");
        final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndex(cursor, "error_code");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(cursor, "created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(cursor, "updated_at");
        // Presized to the page's row count so the list does not grow while rows are added.
        final List<RAGRecord> _result = new ArrayList<RAGRecord>(cursor.getCount());
        while (cursor.moveToNext()) {
          final RAGRecord _item;
          final long _tmpRecordId;
          _tmpRecordId = cursor.getLong(_cursorIndexOfRecordId);
          final long _tmpUserId;
          _tmpUserId = cursor.getLong(_cursorIndexOfUserId);
          final String _tmpKnowledgeId;
          // String columns can hold NULL, so each is tested with isNull before reading, while the
          // numeric columns are read directly.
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
          final int _tmpRefSize;
          _tmpRefSize = cursor.getInt(_cursorIndexOfRefSize);
          final int _tmpErrorCode;
          _tmpErrorCode = cursor.getInt(_cursorIndexOfErrorCode);
          final long _tmpCreatedAt;
          _tmpCreatedAt = cursor.getLong(_cursorIndexOfCreatedAt);
          final long _tmpUpdatedAt;
          _tmpUpdatedAt = cursor.getLong(_cursorIndexOfUpdatedAt);
          // Arguments follow the RAGRecord constructor order, which matches the bind order above.
          _item = new RAGRecord(_tmpRecordId,_tmpUserId,_tmpKnowledgeId,_tmpPersonalId,_tmpPublicKnbId,_tmpQuestionText,_tmpAnswerText,_tmpRetry,_tmpState,_tmpRefSize,_tmpErrorCode,_tmpCreatedAt,_tmpUpdatedAt);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * Like pageRecordsByOwner but matches only knowledge_id, so records whose id sits only in
   * personal_id or public_knb_id are left out; it binds two placeholders instead of four.
   */
  @Override
  public PagingSource<Integer, RAGRecord> pageRecordsByKnowledge(final long userId,
      final String knowledgeId) {
    final String _sql = "SELECT * FROM rag_record WHERE user_id = ? AND knowledge_id = ? ORDER BY record_id DESC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    // A null knowledgeId matches no row, since knowledge_id = NULL is never true.
    if (knowledgeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, knowledgeId);
    }
    return new LimitOffsetPagingSource<RAGRecord>(_statement, database, "rag_record") {
      @Override
      @NonNull
      protected List<RAGRecord> convertRows(@NonNull final Cursor cursor) {
        // Same name-based column lookup and row mapping as pageRecordsByOwner, so a change to the
        // RAGRecord constructor must be made in both places.
        final int _cursorIndexOfRecordId = CursorUtil.getColumnIndex(cursor, "record_id");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(cursor, "user_id");
        final int _cursorIndexOfKnowledgeId = CursorUtil.getColumnIndex(cursor, "knowledge_id");
        final int _cursorIndexOfPersonalId = CursorUtil.getColumnIndex(cursor, "personal_id");
        final int _cursorIndexOfPublicKnbId = CursorUtil.getColumnIndex(cursor, "public_knb_id");
        final int _cursorIndexOfQuestionText = CursorUtil.getColumnIndex(cursor, "question_text");
        final int _cursorIndexOfAnswerText = CursorUtil.getColumnIndex(cursor, "answer_text");
        final int _cursorIndexOfRetry = CursorUtil.getColumnIndex(cursor, "retry");
        final int _cursorIndexOfState = CursorUtil.getColumnIndex(cursor, "state");
        final int _cursorIndexOfRefSize = CursorUtil.getColumnIndex(cursor, "refs_size");
        final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndex(cursor, "error_code");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(cursor, "created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(cursor, "updated_at");
        final List<RAGRecord> _result = new ArrayList<RAGRecord>(cursor.getCount());
        while (cursor.moveToNext()) {
          final RAGRecord _item;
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
          final int _tmpRefSize;
          _tmpRefSize = cursor.getInt(_cursorIndexOfRefSize);
          final int _tmpErrorCode;
          _tmpErrorCode = cursor.getInt(_cursorIndexOfErrorCode);
          final long _tmpCreatedAt;
          _tmpCreatedAt = cursor.getLong(_cursorIndexOfCreatedAt);
          final long _tmpUpdatedAt;
          _tmpUpdatedAt = cursor.getLong(_cursorIndexOfUpdatedAt);
          _item = new RAGRecord(_tmpRecordId,_tmpUserId,_tmpKnowledgeId,_tmpPersonalId,_tmpPublicKnbId,_tmpQuestionText,_tmpAnswerText,_tmpRetry,_tmpState,_tmpRefSize,_tmpErrorCode,_tmpCreatedAt,_tmpUpdatedAt);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * Same owner rule as pageRecordsByOwner, but it runs at once and caps the result at 10 rows. For
   * example, with matching rows whose ids are 1 to 25, the list holds ids 25 down to 16 in that
   * order; with fewer than 10 matches it holds them all, and with none it is empty.
   */
  @Override
  public List<RAGRecord> getLatestRecords(final long userId, final String kbId) {
    final String _sql = "SELECT * FROM rag_record WHERE user_id = ? AND (knowledge_id = ? OR personal_id = ? OR public_knb_id = ?) ORDER BY record_id DESC LIMIT 10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    if (kbId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, kbId);
    }
    _argIndex = 3;
    if (kbId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, kbId);
    }
    _argIndex = 4;
    if (kbId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, kbId);
    }
    // The check comes after binding but before the query, so a main-thread call fails before
    // touching the database.
    this.database.assertNotMainThread();
    // The false asks for the live cursor rather than a copied one, and the null passes no
    // cancellation signal, so the query cannot be cancelled midway.
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfRecordId = CursorUtil.getColumnIndex(_cursor, "record_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "user_id");
      final int _cursorIndexOfKnowledgeId = CursorUtil.getColumnIndex(_cursor, "knowledge_id");
      final int _cursorIndexOfPersonalId = CursorUtil.getColumnIndex(_cursor, "personal_id");
      final int _cursorIndexOfPublicKnbId = CursorUtil.getColumnIndex(_cursor, "public_knb_id");
      final int _cursorIndexOfQuestionText = CursorUtil.getColumnIndex(_cursor, "question_text");
      final int _cursorIndexOfAnswerText = CursorUtil.getColumnIndex(_cursor, "answer_text");
      final int _cursorIndexOfRetry = CursorUtil.getColumnIndex(_cursor, "retry");
      final int _cursorIndexOfState = CursorUtil.getColumnIndex(_cursor, "state");
      final int _cursorIndexOfRefSize = CursorUtil.getColumnIndex(_cursor, "refs_size");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndex(_cursor, "error_code");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "updated_at");
      final List<RAGRecord> _result = new ArrayList<RAGRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RAGRecord _item;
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
        final int _tmpRefSize;
        _tmpRefSize = _cursor.getInt(_cursorIndexOfRefSize);
        final int _tmpErrorCode;
        _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _item = new RAGRecord(_tmpRecordId,_tmpUserId,_tmpKnowledgeId,_tmpPersonalId,_tmpPublicKnbId,_tmpQuestionText,_tmpAnswerText,_tmpRetry,_tmpState,_tmpRefSize,_tmpErrorCode,_tmpCreatedAt,_tmpUpdatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs whether the mapping succeeds or throws: the cursor is closed and the statement
      // returns to its pool, so neither may be used after this point.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every ref whose ref_owner_id equals recordId, highest score first; refs with equal
   * scores come back in no guaranteed order, and an id with no refs gives an empty list.
   */
  @Override
  public List<RagRef> getRefsByOwner(final long recordId) {
    final String _sql = "SELECT * FROM rag_ref WHERE ref_owner_id = ? ORDER BY score DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, recordId);
    this.database.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Looked up by name once, before the loop, rather than on each row.
      final int _cursorIndexOfRefId = CursorUtil.getColumnIndex(_cursor, "ref_id");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndex(_cursor, "score");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
      final int _cursorIndexOfText = CursorUtil.getColumnIndex(_cursor, "text");
      final int _cursorIndexOfRefOwnerId = CursorUtil.getColumnIndex(_cursor, "ref_owner_id");
      final List<RagRef> _result = new ArrayList<RagRef>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RagRef _item;
        final long _tmpRefId;
        _tmpRefId = _cursor.getLong(_cursorIndexOfRefId);
        final float _tmpScore;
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
        _item = new RagRef(_tmpRefId,_tmpScore,_tmpTitle,_tmpText,_tmpRefOwnerId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes with the same owner rule as pageRecordsByOwner; the row count from executeUpdateDelete
   * is dropped, so callers cannot tell whether anything matched.
   */
  @Override
  public void deleteRecordsByOwner(final long userId, final String kbId) {
    this.database.assertNotMainThread();
    // Taken from the shared slot; the outer finally hands it back once the transaction ends,
    // whether the delete commits or throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecordsByOwner.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 2;
    if (kbId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, kbId);
    }
    _argIndex = 3;
    if (kbId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, kbId);
    }
    _argIndex = 4;
    if (kbId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, kbId);
    }
    // Two try levels: the inner one ends the transaction, committing only if executeUpdateDelete
    // returned normally, and the outer one then releases the statement.
    try {
      this.database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
      } finally {
        this.database.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteRecordsByOwner.release(_stmt);
    }
  }

  /**
   * Deletes the records whose ids are in the list and returns how many rows went. The statement is
   * compiled anew on each call because its placeholder count follows the list size.
   */
  @Override
  public int deleteRecordsByIds(final List<Long> ids) {
    this.database.assertNotMainThread();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM rag_record WHERE record_id IN (");
    final int _inputSize = ids.size();
    // Adds one comma-separated ? per id, so three ids give "DELETE FROM rag_record WHERE record_id
    // IN (?,?,?)". An empty list gives IN (), which SQLite accepts as matching nothing, so 0 is
    // returned.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null element binds NULL, which equals no record_id and so deletes nothing; a duplicated
      // id removes its row only once and counts it once.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      // Placeholders are numbered from 1, so the index advances once per element to stay in step
      // with the list.
      _argIndex++;
    }
    this.database.beginTransaction();
    try {
      // The number of rows actually removed, which is less than the list size when some ids do not
      // exist or repeat.
      final int _total = _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return _total;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Runs the interface's own default insertRecordWithRefs inside one transaction, so everything it
   * writes is committed together or, on an exception, rolled back together.
   */
  @Override
  public long insertRecordWithRefs(
      @NonNull final RAGRecord record, @NonNull final List<RagRef> refs) {
    database.beginTransaction();
    try {
      // RagRecordDao.super calls the default body declared in the interface rather than an
      // override; its result is passed back unchanged once the transaction is marked successful.
      long __result = RagRecordDao.super.insertRecordWithRefs(record, refs);
      database.setTransactionSuccessful();
      return __result;
    } finally {
      database.endTransaction();
    }
  }
}
