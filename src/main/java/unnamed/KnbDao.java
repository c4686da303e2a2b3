/*
 * Reads and writes rows of two SQLite tables, rag_knb_info and rag_knb_order_info, through Room.
 * The constructor builds two insert adapters and six reusable statements, all tied to the one
 * RoomDatabase. Each write binds its arguments and runs inside a transaction, and any statement it
 * acquired is released in a finally block. Reads come back either as a Flow that re-runs its query
 * whenever rag_knb_info changes, or as a paging source over a join of both tables. The tags list
 * of each info row is stored as text through a KnbConverter that the write adapter and both
 * readers share.
 */
package unnamed;

import androidx.room.*;
import androidx.room.migration.Migration;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.*;
import androidx.paging.PagingSource;
import androidx.room.paging.LimitOffsetPagingSource;
import kotlinx.coroutines.flow.Flow;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class KnbDao implements KnbInfoDao {
  /**
   * The one database that every adapter, statement and query here runs against; each write method
   * opens its transaction on it.
   */
  private final RoomDatabase __db;
  
  /**
   * Writes whole info rows; because of INSERT OR REPLACE, a row that clashes with an existing key
   * replaces the stored row instead of failing, so inserting the same id twice leaves one row
   * holding the later values.
   */
  private final EntityInsertionAdapter<KnbInfoBean> __insertionAdapterOfKnbInfoBean;

  /**
   * Writes order rows; the first placeholder is wrapped in nullif(?, 0), so an orderId of 0
   * reaches the order_id column as NULL, while any other value, such as 7, is stored as given.
   */
  private final EntityInsertionAdapter<KnbOrderBean> __insertionAdapterOfKnbOrderEntity;

  /**
   * Each shared statement holds one SQL text whose compiled form is reused across calls through
   * acquire and release, so every method that acquires one releases it in a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllKnb;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOrdersByType;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOrderByTypeAndKnb;

  private final SharedSQLiteStatement __preparedStmtOfDeleteKnb;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOrdersByKnb;

  /**
   * Moves a row from status 4 to status 2 only; a row in any other status is left as it is.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateKnbStatus;

  /**
   * Converts the tags list to the string stored in knb_tags, and back again when rows are read.
   */
  private final KnbConverter __knbConverter = new KnbConverter();

  /**
   * Only builds the adapters and statements; none of their SQL runs until a DAO method uses them.
   */
  public KnbDao(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKnbInfoBean = new EntityInsertionAdapter<KnbInfoBean>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `rag_knb_info` (`knb_id`,`knb_name`,`knb_desc`,`knb_icon`,`knb_tags`,`knb_status`,`created_at`,`updated_at`,`dlg_count`,`nickname`,`avatar`,`favorite_status`,`personal_id`,`publish_knb_id`,`total_words`,`publish_status`,`is_self`,`personal_access_level`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final KnbInfoBean entity) {
        // Nullable string fields bind SQL NULL instead of passing null to bindString; placeholder
        // numbers follow the column order of the INSERT, 1 for knb_id through 18 for
        // personal_access_level.
        if (entity.getKnbId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getKnbId());
        }
        if (entity.getKnbName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getKnbName());
        }
        if (entity.getKnbDesc() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getKnbDesc());
        }
        if (entity.getKnbIcon() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getKnbIcon());
        }
        // The tags list goes through the converter first, and a null string from it stores NULL in
        // knb_tags.
        final String _tmp = __knbConverter.toJson(entity.getKnbTags());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        // Status and both timestamps are bound with no null check, so these columns always receive
        // a number from this adapter.
        stmt.bindLong(6, entity.getKnbStatus());
        stmt.bindLong(7, entity.getCreatedAt());
        stmt.bindLong(8, entity.getUpdatedAt());
        if (entity.getDlgCount() == null) {
          stmt.bindNull(9);
        } else {
          // The Integer count is unboxed only after the null check, so a missing count becomes
          // NULL rather than an exception.
          stmt.bindLong(9, entity.getDlgCount().intValue());
        }
        if (entity.getNickname() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getNickname());
        }
        if (entity.getAvatar() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.getAvatar());
        }
        stmt.bindLong(12, entity.getFavoriteStatus());
        if (entity.getPersonalId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.getPersonalId());
        }
        if (entity.getPublishId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, entity.getPublishId());
        }
        stmt.bindLong(15, entity.getTotalWords());
        stmt.bindLong(16, entity.getPublishStatus());
        stmt.bindLong(17, entity.isSelf());
        stmt.bindLong(18, entity.getAccessLevel());
      }
    };
    this.__insertionAdapterOfKnbOrderEntity = new EntityInsertionAdapter<KnbOrderBean>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `rag_knb_order_info` (`order_id`,`order_type`,`knb_id`,`modify_time`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final KnbOrderBean entity) {
        // orderId is always bound, even when it is 0, and the nullif in the SQL decides whether
        // the column gets NULL.
        stmt.bindLong(1, entity.getOrderId());
        if (entity.getOrderType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getOrderType());
        }
        if (entity.getKnbId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getKnbId());
        }
        stmt.bindLong(4, entity.getModifyTime());
      }
    };
    this.__preparedStmtOfDeleteAllKnb = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM rag_knb_info";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOrdersByType = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM rag_knb_order_info WHERE order_type = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOrderByTypeAndKnb = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM rag_knb_order_info WHERE order_type = ? AND knb_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteKnb = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM rag_knb_info WHERE knb_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOrdersByKnb = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM rag_knb_order_info WHERE knb_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateKnbStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE rag_knb_info SET knb_status = 2 WHERE knb_id = ? AND knb_status = 4";
        return _query;
      }
    };
  }

  /**
   * Returns no converter classes for the database to supply; the only converter this DAO uses is
   * created in its own field.
   */
  @NonNull
  public static List<Class<?>> requiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteOrdersByKnbId(final String knbId) {
    // Room's check makes the call fail on the main thread unless the database was built to allow
    // main-thread queries.
    __db.assertNotMainThread();
    // The statement is acquired and bound before the transaction opens, and the outer finally
    // releases it even if the delete or the transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrdersByKnb.acquire();
    int _argIndex = 1;
    // A null id binds NULL, and because knb_id = NULL is never true in SQL, nothing is deleted.
    if (knbId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, knbId);
    }
    try {
      __db.beginTransaction();
      // setTransactionSuccessful is reached only when the delete returns normally; otherwise
      // endTransaction rolls the change back.
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteOrdersByKnb.release(_stmt);
    }
  }

  @Override
  public void deleteKnbInfo(final String knbId) {
    __db.assertNotMainThread();
    // Follows the same acquire, bind, transact and release order as deleteOrdersByKnbId, but on
    // rag_knb_info, and it does not touch that id's order rows.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteKnb.acquire();
    int _argIndex = 1;
    if (knbId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, knbId);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteKnb.release(_stmt);
    }
  }

  @Override
  public long insertKnbInfo(final KnbInfoBean knbInfoBean) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // insertAndReturnId gives the rowid SQLite reports for the written row; it is returned from
      // inside the try, so endTransaction still commits before the caller sees the value.
      final long _result = __insertionAdapterOfKnbInfoBean.insertAndReturnId(knbInfoBean);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the interface's default implementation inside a transaction.
  @Override
  public void deleteKnb(final String knbId) {
    // If the default method calls other write methods, their transactions nest inside this one, so
    // all of their changes commit together or all roll back when an exception escapes.
    __db.beginTransaction();
    try {
      KnbInfoDao.super.deleteKnb(knbId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrderList(final List<KnbOrderBean> orders) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // Each bean in the list is inserted in order under the same REPLACE rule as single rows; one
      // exception rolls back every order already written in this call, and an empty list commits
      // nothing.
      __insertionAdapterOfKnbOrderEntity.insert(orders);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteOrdersByType(final String orderType) {
    __db.assertNotMainThread();
    // Deletes every order row of one type; a null type matches no rows, because order_type = NULL
    // is never true.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrdersByType.acquire();
    int _argIndex = 1;
    if (orderType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, orderType);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteOrdersByType.release(_stmt);
    }
  }

  @Override
  public void deleteOrdersByTypeAndKnbId(final String orderType, final String knbId) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrderByTypeAndKnb.acquire();
    int _argIndex = 1;
    if (orderType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, orderType);
    }
    // The knb id fills the second placeholder, so both conditions must match for a row to be
    // deleted.
    _argIndex = 2;
    if (knbId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, knbId);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteOrderByTypeAndKnb.release(_stmt);
    }
  }

  @Override
  public int updateKnbStatus(final String knbId) {
    __db.assertNotMainThread();
    // Uses the same statement pattern as the deletes, but keeps and returns the count of changed
    // rows.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateKnbStatus.acquire();
    int _argIndex = 1;
    if (knbId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, knbId);
    }
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete counts the rows changed, so 1 means the id was in status 4 and is
        // now 2, and 0 means there was no such row or its status was not 4.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateKnbStatus.release(_stmt);
    }
  }

  @Override
  public Flow<KnbInfoBean> findKnbInfo(final String knbId) {
    final String _sql = "SELECT * FROM rag_knb_info WHERE knb_id = ?";
    // Takes a pooled query with one argument slot; the bound id stays on it for as long as the
    // flow exists.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (knbId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, knbId);
    }
    // createFlow runs the callable when the flow is collected and again after each change to
    // rag_knb_info, emitting a fresh bean or null each time; the false flag means the query is not
    // wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"rag_knb_info"}, new Callable<KnbInfoBean>() {
      @Override
      @Nullable
      public KnbInfoBean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, and a missing column throws
          // instead of reading the wrong one.
          final int _cursorIndexOfKnbId = CursorUtil.getColumnIndexOrThrow(_cursor, "knb_id");
          final int _cursorIndexOfKnbName = CursorUtil.getColumnIndexOrThrow(_cursor, "knb_name");
          final int _cursorIndexOfKnbDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "knb_desc");
          final int _cursorIndexOfKnbIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "knb_icon");
          final int _cursorIndexOfKnbTags = CursorUtil.getColumnIndexOrThrow(_cursor, "knb_tags");
          final int _cursorIndexOfKnbStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "knb_status");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfDlgCount = CursorUtil.getColumnIndexOrThrow(_cursor, "dlg_count");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfFavoriteStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite_status");
          final int _cursorIndexOfPersonalId = CursorUtil.getColumnIndexOrThrow(_cursor, "personal_id");
          final int _cursorIndexOfPublishId = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_knb_id");
          final int _cursorIndexOfTotalWords = CursorUtil.getColumnIndexOrThrow(_cursor, "total_words");
          final int _cursorIndexOfPublishStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_status");
          final int _cursorIndexOfIsSelf = CursorUtil.getColumnIndexOrThrow(_cursor, "is_self");
          final int _cursorIndexOfAccessLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "personal_access_level");
          final KnbInfoBean _result;
          // Only the first row is read; with no matching row the flow emits null.
          if (_cursor.moveToFirst()) {
            final String _tmpKnbId;
            if (_cursor.isNull(_cursorIndexOfKnbId)) {
              _tmpKnbId = null;
            } else {
              _tmpKnbId = _cursor.getString(_cursorIndexOfKnbId);
            }
            final String _tmpKnbName;
            if (_cursor.isNull(_cursorIndexOfKnbName)) {
              _tmpKnbName = null;
            } else {
              _tmpKnbName = _cursor.getString(_cursorIndexOfKnbName);
            }
            final String _tmpKnbDesc;
            if (_cursor.isNull(_cursorIndexOfKnbDesc)) {
              _tmpKnbDesc = null;
            } else {
              _tmpKnbDesc = _cursor.getString(_cursorIndexOfKnbDesc);
            }
            final String _tmpKnbIcon;
            if (_cursor.isNull(_cursorIndexOfKnbIcon)) {
              _tmpKnbIcon = null;
            } else {
              _tmpKnbIcon = _cursor.getString(_cursorIndexOfKnbIcon);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfKnbTags)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfKnbTags);
            }
            // The stored tags text, or null when the column is NULL, is handed to the converter to
            // rebuild the list.
            final List<String> _tmpKnbTags = __knbConverter.fromJson(_tmp);
            final int _tmpKnbStatus;
            // These columns are read without a null check, matching the adapter, which binds them
            // without one.
            _tmpKnbStatus = _cursor.getInt(_cursorIndexOfKnbStatus);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final Integer _tmpDlgCount;
            if (_cursor.isNull(_cursorIndexOfDlgCount)) {
              _tmpDlgCount = null;
            } else {
              _tmpDlgCount = _cursor.getInt(_cursorIndexOfDlgCount);
            }
            final String _tmpNickname;
            if (_cursor.isNull(_cursorIndexOfNickname)) {
              _tmpNickname = null;
            } else {
              _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
            }
            final String _tmpAvatar;
            if (_cursor.isNull(_cursorIndexOfAvatar)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            }
            final int _tmpFavoriteStatus;
            _tmpFavoriteStatus = _cursor.getInt(_cursorIndexOfFavoriteStatus);
            final String _tmpPersonalId;
            if (_cursor.isNull(_cursorIndexOfPersonalId)) {
              _tmpPersonalId = null;
            } else {
              _tmpPersonalId = _cursor.getString(_cursorIndexOfPersonalId);
            }
            final String _tmpPublishId;
            if (_cursor.isNull(_cursorIndexOfPublishId)) {
              _tmpPublishId = null;
            } else {
              _tmpPublishId = _cursor.getString(_cursorIndexOfPublishId);
            }
            final long _tmpTotalWords;
            _tmpTotalWords = _cursor.getLong(_cursorIndexOfTotalWords);
            final int _tmpPublishStatus;
            _tmpPublishStatus = _cursor.getInt(_cursorIndexOfPublishStatus);
            final int _tmpIsSelf;
            _tmpIsSelf = _cursor.getInt(_cursorIndexOfIsSelf);
            final int _tmpAccessLevel;
            _tmpAccessLevel = _cursor.getInt(_cursorIndexOfAccessLevel);
            // The bean is built from the 18 values in the same column order the adapter binds
            // them.
            _result = new KnbInfoBean(_tmpKnbId,_tmpKnbName,_tmpKnbDesc,_tmpKnbIcon,_tmpKnbTags,_tmpKnbStatus,_tmpCreatedAt,_tmpUpdatedAt,_tmpDlgCount,_tmpNickname,_tmpAvatar,_tmpFavoriteStatus,_tmpPersonalId,_tmpPublishId,_tmpTotalWords,_tmpPublishStatus,_tmpIsSelf,_tmpAccessLevel);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed on each run, including when reading throws, while the query
          // object stays alive for the next run.
          _cursor.close();
        }
      }

      // The pooled query is returned only when the callable is finalized, because every re-run of
      // the flow reuses it without binding anything new.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public PagingSource<Integer, KnbInfoBean> findKnbInfoByOrderType(final String orderType) {
    // Joins each order row of the given type to its info row, newest modify_time first and
    // ascending order_id among equal times; for example, orders (id 3, time 50), (id 1, time 50)
    // and (id 2, time 90) come out as 2, 1, 3. An order whose knb_id has no info row is dropped by
    // the inner join.
    final String _sql = "\n"
            + "            SELECT * \n"
            + "            FROM rag_knb_info\n"
            + "            INNER JOIN rag_knb_order_info ON rag_knb_info.knb_id = rag_knb_order_info.knb_id\n"
            + "            WHERE rag_knb_order_info.order_type = ?\n"
            + "            ORDER BY rag_knb_order_info.modify_time DESC, rag_knb_order_info.order_id ASC\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (orderType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderType);
    }
    // The paging source adds LIMIT and OFFSET for each page and is invalidated when either named
    // table changes, so edits to info rows or order rows both refresh the list.
    return new LimitOffsetPagingSource<KnbInfoBean>(_statement, __db, "rag_knb_info", "rag_knb_order_info") {
      @Override
      @NonNull
      protected List<KnbInfoBean> convertRows(@NonNull final Cursor cursor) {
        // SELECT * returns both tables' columns, and knb_id appears in each; the join makes them
        // equal, so whichever one the lookup finds gives the same id.
        final int _cursorIndexOfKnbId = CursorUtil.getColumnIndexOrThrow(cursor, "knb_id");
        final int _cursorIndexOfKnbName = CursorUtil.getColumnIndexOrThrow(cursor, "knb_name");
        final int _cursorIndexOfKnbDesc = CursorUtil.getColumnIndexOrThrow(cursor, "knb_desc");
        final int _cursorIndexOfKnbIcon = CursorUtil.getColumnIndexOrThrow(cursor, "knb_icon");
        final int _cursorIndexOfKnbTags = CursorUtil.getColumnIndexOrThrow(cursor, "knb_tags");
        final int _cursorIndexOfKnbStatus = CursorUtil.getColumnIndexOrThrow(cursor, "knb_status");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updated_at");
        final int _cursorIndexOfDlgCount = CursorUtil.getColumnIndexOrThrow(cursor, "dlg_count");
        final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(cursor, "nickname");
        final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
        final int _cursorIndexOfFavoriteStatus = CursorUtil.getColumnIndexOrThrow(cursor, "favorite_status");
        final int _cursorIndexOfPersonalId = CursorUtil.getColumnIndexOrThrow(cursor, "personal_id");
        final int _cursorIndexOfPublishId = CursorUtil.getColumnIndexOrThrow(cursor, "publish_knb_id");
        final int _cursorIndexOfTotalWords = CursorUtil.getColumnIndexOrThrow(cursor, "total_words");
        final int _cursorIndexOfPublishStatus = CursorUtil.getColumnIndexOrThrow(cursor, "publish_status");
        final int _cursorIndexOfIsSelf = CursorUtil.getColumnIndexOrThrow(cursor, "is_self");
        final int _cursorIndexOfAccessLevel = CursorUtil.getColumnIndexOrThrow(cursor, "personal_access_level");
        // The list is sized from the page's row count; moveToNext starts before the first row, so
        // every row of the page is read once.
        final List<KnbInfoBean> _result = new ArrayList<KnbInfoBean>(cursor.getCount());
        while(cursor.moveToNext()) {
          final KnbInfoBean _item;
          final String _tmpKnbId;
          if (cursor.isNull(_cursorIndexOfKnbId)) {
            _tmpKnbId = null;
          } else {
            _tmpKnbId = cursor.getString(_cursorIndexOfKnbId);
          }
          final String _tmpKnbName;
          if (cursor.isNull(_cursorIndexOfKnbName)) {
            _tmpKnbName = null;
          } else {
            _tmpKnbName = cursor.getString(_cursorIndexOfKnbName);
          }
          final String _tmpKnbDesc;
          if (cursor.isNull(_cursorIndexOfKnbDesc)) {
            _tmpKnbDesc = null;
          } else {
            _tmpKnbDesc = cursor.getString(_cursorIndexOfKnbDesc);
          }
          final String _tmpKnbIcon;
          if (cursor.isNull(_cursorIndexOfKnbIcon)) {
            _tmpKnbIcon = null;
          } else {
            _tmpKnbIcon = cursor.getString(_cursorIndexOfKnbIcon);
          }
          final String _tmp;
          if (cursor.isNull(_cursorIndexOfKnbTags)) {
            _tmp = null;
          } else {
            _tmp = cursor.getString(_cursorIndexOfKnbTags);
          }
          // Tags are rebuilt the same way as in findKnbInfo.
          final List<String> _tmpKnbTags = __knbConverter.fromJson(_tmp);
          final int _tmpKnbStatus;
          _tmpKnbStatus = cursor.getInt(_cursorIndexOfKnbStatus);
          final long _tmpCreatedAt;
          _tmpCreatedAt = cursor.getLong(_cursorIndexOfCreatedAt);
          final long _tmpUpdatedAt;
          _tmpUpdatedAt = cursor.getLong(_cursorIndexOfUpdatedAt);
          final Integer _tmpDlgCount;
          if (cursor.isNull(_cursorIndexOfDlgCount)) {
            _tmpDlgCount = null;
          } else {
            _tmpDlgCount = cursor.getInt(_cursorIndexOfDlgCount);
          }
          final String _tmpNickname;
          if (cursor.isNull(_cursorIndexOfNickname)) {
            _tmpNickname = null;
          } else {
            _tmpNickname = cursor.getString(_cursorIndexOfNickname);
          }
          final String _tmpAvatar;
          if (cursor.isNull(_cursorIndexOfAvatar)) {
            _tmpAvatar = null;
          } else {
            _tmpAvatar = cursor.getString(_cursorIndexOfAvatar);
          }
          final int _tmpFavoriteStatus;
          _tmpFavoriteStatus = cursor.getInt(_cursorIndexOfFavoriteStatus);
          final String _tmpPersonalId;
          if (cursor.isNull(_cursorIndexOfPersonalId)) {
            _tmpPersonalId = null;
          } else {
            _tmpPersonalId = cursor.getString(_cursorIndexOfPersonalId);
          }
          final String _tmpPublishId;
          if (cursor.isNull(_cursorIndexOfPublishId)) {
            _tmpPublishId = null;
          } else {
            _tmpPublishId = cursor.getString(_cursorIndexOfPublishId);
          }
          final long _tmpTotalWords;
          _tmpTotalWords = cursor.getLong(_cursorIndexOfTotalWords);
          final int _tmpPublishStatus;
          _tmpPublishStatus = cursor.getInt(_cursorIndexOfPublishStatus);
          final int _tmpIsSelf;
          _tmpIsSelf = cursor.getInt(_cursorIndexOfIsSelf);
          final int _tmpAccessLevel;
          _tmpAccessLevel = cursor.getInt(_cursorIndexOfAccessLevel);
          _item = new KnbInfoBean(_tmpKnbId,_tmpKnbName,_tmpKnbDesc,_tmpKnbIcon,_tmpKnbTags,_tmpKnbStatus,_tmpCreatedAt,_tmpUpdatedAt,_tmpDlgCount,_tmpNickname,_tmpAvatar,_tmpFavoriteStatus,_tmpPersonalId,_tmpPublishId,_tmpTotalWords,_tmpPublishStatus,_tmpIsSelf,_tmpAccessLevel);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public void insertKnbInfoList(final List<KnbInfoBean> infoList) {
    __db.assertNotMainThread();
    // Every bean is written under the REPLACE rule in one transaction, so a failure part way
    // through rolls back the whole list.
    __db.beginTransaction();
    try {
      __insertionAdapterOfKnbInfoBean.insert(infoList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
