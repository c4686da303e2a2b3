/*
 * Implements KnbInfoDao on Room, storing KnbInfo2 rows in rag_knb_info and KnbOrderInfo rows in
 * rag_knb_order_info. The constructor builds one insertion adapter per entity and one reusable
 * prepared statement per fixed write. Each blocking write method then acquires its statement,
 * binds arguments, runs it in its own transaction and releases it. Reads rebuild KnbInfo2 objects
 * from cursor columns looked up by name, either as a Flow for one row or as a paging source over a
 * join with the order table. The tag list is flattened to text on write and parsed back on read by
 * the same converter.
 */
package unnamed;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

public final class RagKnbDaoImpl implements KnbInfoDao {
    /**
     * Used in both directions: the insert binder turns the tag list into text, and both readers
     * turn that text back into a list, so the stored format must round-trip through this one
     * converter.
     */
    private final StringListConverter __converter = new StringListConverter();
    private final RoomDatabase __db;
    /**
     * Writes with INSERT OR REPLACE, so a row that conflicts on a unique or primary key replaces
     * the existing row instead of failing the insert.
     */
    private final EntityInsertionAdapter<KnbInfo2> __insertionAdapterOfKnbInfo;
    private final EntityInsertionAdapter<KnbOrderInfo> __insertionAdapterOfKnbOrderInfo;
    /**
     * Each shared statement compiles its fixed SQL once and hands it out through acquire; every
     * acquire must be matched by a release so the compiled statement can be reused.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfDeleteKnb;
    private final SharedSQLiteStatement __preparedStmtOfDeleteOrderByTypeAndKnbId;
    private final SharedSQLiteStatement __preparedStmtOfDeleteOrdersByKnbId;
    private final SharedSQLiteStatement __preparedStmtOfDeleteOrdersByType;
    private final SharedSQLiteStatement __preparedStmtOfUpdateKnbStatus;

    /**
     * Only wires adapters and statements to the database; no SQL runs until a DAO method is
     * called.
     */
    public RagKnbDaoImpl(@NonNull RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfKnbInfo = new EntityInsertionAdapter<KnbInfo2>(__db) {
            @Override // androidx.room.EntityInsertionAdapter
            protected void bind(@NonNull SupportSQLiteStatement statement, @NonNull KnbInfo2 value) {
                if (value.getKnbId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getKnbId());
                }
                if (value.getKnbName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getKnbName());
                }
                if (value.getKnbDesc() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getKnbDesc());
                }
                if (value.getKnbIcon() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getKnbIcon());
                }
                // The tag list is converted first, and a null result from the converter is stored
                // as NULL rather than as text.
                String _tmp = RagKnbDaoImpl.this.__converter.fromStringList(value.getKnbTags());
                if (_tmp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp);
                }
                statement.bindLong(6, value.getKnbStatus());
                statement.bindLong(7, value.getCreatedAt());
                statement.bindLong(8, value.getUpdatedAt());
                // The count is a boxed Integer, so null stays NULL instead of turning into 0; the
                // readers restore it to null through isNull.
                if (value.getDlgCount() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, value.getDlgCount().intValue());
                }
                if (value.getNickname() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getNickname());
                }
                if (value.getAvatar() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getAvatar());
                }
                statement.bindLong(12, value.getFavoriteStatus());
                if (value.getPersonalId() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getPersonalId());
                }
                if (value.getPublishKnbId() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getPublishKnbId());
                }
                statement.bindLong(15, value.getTotalWords());
                statement.bindLong(16, value.getPublishStatus());
                statement.bindLong(17, value.getIsSelf());
                statement.bindLong(18, value.getPersonalAccessLevel());
            }

            @Override // androidx.room.SharedSQLiteStatement
            @NonNull
            protected String createQuery() {
                // There are 18 placeholders, one per column, in the same order the bind method
                // fills them.
                return "INSERT OR REPLACE INTO `rag_knb_info` (`knb_id`,`knb_name`,`knb_desc`,`knb_icon`,`knb_tags`,`knb_status`,`created_at`,`updated_at`,`dlg_count`,`nickname`,`avatar`,`favorite_status`,`personal_id`,`publish_knb_id`,`total_words`,`publish_status`,`is_self`,`personal_access_level`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__insertionAdapterOfKnbOrderInfo = new EntityInsertionAdapter<KnbOrderInfo>(__db) {
            @Override // androidx.room.EntityInsertionAdapter
            protected void bind(@NonNull SupportSQLiteStatement statement, @NonNull KnbOrderInfo value) {
                // The order id is always bound as a number, and the SQL wraps it in nullif.
                statement.bindLong(1, value.getOrderId());
                if (value.getOrderType() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getOrderType());
                }
                if (value.getKnbId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getKnbId());
                }
                // The modify time later becomes the primary sort key of the paged join, with
                // newest first.
                statement.bindLong(4, value.getModifyTime());
            }

            @Override // androidx.room.SharedSQLiteStatement
            @NonNull
            protected String createQuery() {
                // nullif(?, 0) stores an orderId of 0 as SQL NULL, while any other value, e.g. 7,
                // is written unchanged as 7.
                return "INSERT OR REPLACE INTO `rag_knb_order_info` (`order_id`,`order_type`,`knb_id`,`modify_time`) VALUES (nullif(?, 0),?,?,?)";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            @NonNull
            public String createQuery() {
                // Clears every row of rag_knb_info only; rows in rag_knb_order_info are left as
                // they are.
                return "DELETE FROM rag_knb_info";
            }
        };
        this.__preparedStmtOfDeleteOrdersByType = new SharedSQLiteStatement(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            @NonNull
            public String createQuery() {
                // Removes all order rows of one type, whatever knb they point to.
                return "DELETE FROM rag_knb_order_info WHERE order_type = ?";
            }
        };
        this.__preparedStmtOfDeleteOrderByTypeAndKnbId = new SharedSQLiteStatement(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            @NonNull
            public String createQuery() {
                // Removes only the order rows matching both the type and the knb id.
                return "DELETE FROM rag_knb_order_info WHERE order_type = ? AND knb_id = ?";
            }
        };
        this.__preparedStmtOfDeleteKnb = new SharedSQLiteStatement(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            @NonNull
            public String createQuery() {
                // Removes the info row only; its order rows stay unless they are deleted
                // separately.
                return "DELETE FROM rag_knb_info WHERE knb_id = ?";
            }
        };
        this.__preparedStmtOfDeleteOrdersByKnbId = new SharedSQLiteStatement(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            @NonNull
            public String createQuery() {
                // Removes the order rows of every type for one knb id.
                return "DELETE FROM rag_knb_order_info WHERE knb_id = ?";
            }
        };
        this.__preparedStmtOfUpdateKnbStatus = new SharedSQLiteStatement(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            @NonNull
            public String createQuery() {
                // Changes only rows whose status is currently 4, setting them to 2; a row with the
                // same id but status 3 is untouched and counts as 0 updated rows.
                return "UPDATE rag_knb_info SET knb_status = 2 WHERE knb_id = ? AND knb_status = 4";
            }
        };
    }

    /**
     * Returns an empty list, so this DAO reports no extra classes to Room.
     */
    @NonNull
    public static List<Class<?>> getInvalidationTables() {
        return Collections.emptyList();
    }

    @Override
    public void deleteOrderByTypeAndKnbId(final String orderType, final String knbId) {
        // Room throws here if the call is made inside a suspending transaction, so this blocking
        // method must be called outside coroutine transactions.
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteOrderByTypeAndKnbId.acquire();
        // With a null argument the bound NULL never matches in "order_type = ?", because NULL
        // compares as unknown, so the delete removes nothing.
        if (orderType == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, orderType);
        }
        if (knbId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, knbId);
        }
        // The outer finally returns the statement to its shared slot whether or not the delete
        // succeeds, so later calls can reuse it.
        try {
            this.__db.beginTransaction();
            try {
                // If this throws, setTransactionSuccessful is skipped and endTransaction rolls the
                // delete back.
                _stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfDeleteOrderByTypeAndKnbId.release(_stmt);
        }
    }

    @Override
    public long insertKnbInfo(final KnbInfo2 knbInfo) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long _result = this.__insertionAdapterOfKnbInfo.insertAndReturnId(knbInfo);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteOrdersByType(final String orderType) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteOrdersByType.acquire();
        if (orderType == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, orderType);
        }
        try {
            this.__db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfDeleteOrdersByType.release(_stmt);
        }
    }

    @Override
    public Flow<KnbInfo2> observeKnbInfo(String knbId) {
        // The query is acquired once and bound here, then reused by every re-run of the callable
        // below rather than being rebuilt per emission.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM rag_knb_info WHERE knb_id = ?", 1);
        if (knbId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, knbId);
        }
        // The Flow re-runs the callable and emits again whenever rag_knb_info is invalidated;
        // changes to rag_knb_order_info alone do not trigger a new emission. The false argument
        // means each query runs without a wrapping transaction.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"rag_knb_info"}, new Callable<KnbInfo2>() {
            @Override
            @Nullable
            public KnbInfo2 call() throws Exception {
                Cursor _cursor = DBUtil.query(RagKnbDaoImpl.this.__db, _statement, false, null);
                KnbInfo2 _result;
                try {
                    // Columns are looked up by name, so the order of columns in the table does not
                    // matter, but a missing column throws.
                    int _cursorIndexOfKnbId = CursorUtil.getColumnIndexOrThrow(_cursor, "knb_id");
                    int _cursorIndexOfKnbName = CursorUtil.getColumnIndexOrThrow(_cursor, "knb_name");
                    int _cursorIndexOfKnbDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "knb_desc");
                    int _cursorIndexOfKnbIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "knb_icon");
                    int _cursorIndexOfKnbTags = CursorUtil.getColumnIndexOrThrow(_cursor, "knb_tags");
                    int _cursorIndexOfKnbStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "knb_status");
                    int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                    int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
                    int _cursorIndexOfDlgCount = CursorUtil.getColumnIndexOrThrow(_cursor, "dlg_count");
                    int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
                    int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
                    int _cursorIndexOfFavoriteStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite_status");
                    int _cursorIndexOfPersonalId = CursorUtil.getColumnIndexOrThrow(_cursor, "personal_id");
                    int _cursorIndexOfPublishKnbId = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_knb_id");
                    int _cursorIndexOfTotalWords = CursorUtil.getColumnIndexOrThrow(_cursor, "total_words");
                    int _cursorIndexOfPublishStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_status");
                    int _cursorIndexOfIsSelf = CursorUtil.getColumnIndexOrThrow(_cursor, "is_self");
                    int _cursorIndexOfPersonalAccessLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "personal_access_level");
                    // Only the first matching row is used; if no row matches, the Flow emits null.
                    if (_cursor.moveToFirst()) {
                        String _tmpKnbId = _cursor.isNull(_cursorIndexOfKnbId) ? null : _cursor.getString(_cursorIndexOfKnbId);
                        String _tmpKnbName = _cursor.isNull(_cursorIndexOfKnbName) ? null : _cursor.getString(_cursorIndexOfKnbName);
                        String _tmpKnbDesc = _cursor.isNull(_cursorIndexOfKnbDesc) ? null : _cursor.getString(_cursorIndexOfKnbDesc);
                        String _tmpKnbIcon = _cursor.isNull(_cursorIndexOfKnbIcon) ? null : _cursor.getString(_cursorIndexOfKnbIcon);
                        String _tmpKnbTagsText = _cursor.isNull(_cursorIndexOfKnbTags) ? null : _cursor.getString(_cursorIndexOfKnbTags);
                        // The stored text is turned back into a list by the same converter that
                        // wrote it.
                        List<String> _tmpKnbTags = RagKnbDaoImpl.this.__converter.toStringList(_tmpKnbTagsText);
                        int _tmpKnbStatus = _cursor.getInt(_cursorIndexOfKnbStatus);
                        long _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                        long _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        // A NULL count is restored as null rather than 0, mirroring the write
                        // side.
                        Integer _tmpDlgCount = _cursor.isNull(_cursorIndexOfDlgCount) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfDlgCount));
                        String _tmpNickname = _cursor.isNull(_cursorIndexOfNickname) ? null : _cursor.getString(_cursorIndexOfNickname);
                        String _tmpAvatar = _cursor.isNull(_cursorIndexOfAvatar) ? null : _cursor.getString(_cursorIndexOfAvatar);
                        int _tmpFavoriteStatus = _cursor.getInt(_cursorIndexOfFavoriteStatus);
                        String _tmpPersonalId = _cursor.isNull(_cursorIndexOfPersonalId) ? null : _cursor.getString(_cursorIndexOfPersonalId);
                        String _tmpPublishKnbId = _cursor.isNull(_cursorIndexOfPublishKnbId) ? null : _cursor.getString(_cursorIndexOfPublishKnbId);
                        long _tmpTotalWords = _cursor.getLong(_cursorIndexOfTotalWords);
                        int _tmpPublishStatus = _cursor.getInt(_cursorIndexOfPublishStatus);
                        int _tmpIsSelf = _cursor.getInt(_cursorIndexOfIsSelf);
                        int _tmpPersonalAccessLevel = _cursor.getInt(_cursorIndexOfPersonalAccessLevel);
                        // Arguments are positional, so they must follow the KnbInfo2 constructor's
                        // parameter order.
                        _result = new KnbInfo2(_tmpKnbId, _tmpKnbName, _tmpKnbDesc, _tmpKnbIcon, _tmpKnbTags, _tmpKnbStatus, _tmpCreatedAt, _tmpUpdatedAt, _tmpDlgCount, _tmpNickname, _tmpAvatar, _tmpFavoriteStatus, _tmpPersonalId, _tmpPublishKnbId, _tmpTotalWords, _tmpPublishStatus, _tmpIsSelf, _tmpPersonalAccessLevel);
                    } else {
                        _result = null;
                    }
                } finally {
                    // The cursor is closed on every path, but the query object stays alive for
                    // later re-runs.
                    _cursor.close();
                }
                return _result;
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public PagingSource<Integer, KnbInfo2> pagingKnbInfoByOrderType(final String orderType) {
        // The inner join returns only knb rows that have at least one order row of the given type,
        // and a knb with two such order rows appears twice. Rows are sorted newest modify_time
        // first, with ties broken by lower order_id; e.g. (time 5, id 2), (time 5, id 1), (time 9,
        // id 3) come out in the order 3, 1, 2.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n            SELECT * \n            FROM rag_knb_info\n            INNER JOIN rag_knb_order_info ON rag_knb_info.knb_id = rag_knb_order_info.knb_id\n            WHERE rag_knb_order_info.order_type = ?\n            ORDER BY rag_knb_order_info.modify_time DESC, rag_knb_order_info.order_id ASC\n        ", 1);
        if (orderType == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, orderType);
        }
        // The paging source applies LIMIT and OFFSET to the query for each page and invalidates
        // itself when either listed table changes, so edits to the info table or the order table
        // both refresh the paged list.
        return new LimitOffsetPagingSource<KnbInfo2>(_statement, this.__db, "rag_knb_info", "rag_knb_order_info") {
            @Override // androidx.room.paging.LimitOffsetPagingSource
            @NonNull
            protected List<KnbInfo2> convertRows(@NonNull Cursor cursor) {
                // These locals are declared once and overwritten for every row, so each row must
                // assign all of them before they are used.
                String _tmpKnbId;
                String _tmpKnbName;
                String _tmpKnbDesc;
                String _tmpKnbIcon;
                String _tmpKnbTagsText;
                String _tmpNickname;
                // knb_id exists in both joined tables, but the join condition makes the two values
                // equal, so whichever column the lookup finds gives the same id.
                int _cursorIndexOfKnbId = CursorUtil.getColumnIndexOrThrow(cursor, "knb_id");
                int _cursorIndexOfKnbName = CursorUtil.getColumnIndexOrThrow(cursor, "knb_name");
                int _cursorIndexOfKnbDesc = CursorUtil.getColumnIndexOrThrow(cursor, "knb_desc");
                int _cursorIndexOfKnbIcon = CursorUtil.getColumnIndexOrThrow(cursor, "knb_icon");
                int _cursorIndexOfKnbTags = CursorUtil.getColumnIndexOrThrow(cursor, "knb_tags");
                int _cursorIndexOfKnbStatus = CursorUtil.getColumnIndexOrThrow(cursor, "knb_status");
                int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
                int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updated_at");
                int _cursorIndexOfDlgCount = CursorUtil.getColumnIndexOrThrow(cursor, "dlg_count");
                int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(cursor, "nickname");
                int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
                int _cursorIndexOfFavoriteStatus = CursorUtil.getColumnIndexOrThrow(cursor, "favorite_status");
                int _cursorIndexOfPersonalId = CursorUtil.getColumnIndexOrThrow(cursor, "personal_id");
                int _cursorIndexOfPublishKnbId = CursorUtil.getColumnIndexOrThrow(cursor, "publish_knb_id");
                int _cursorIndexOfTotalWords = CursorUtil.getColumnIndexOrThrow(cursor, "total_words");
                int _cursorIndexOfPublishStatus = CursorUtil.getColumnIndexOrThrow(cursor, "publish_status");
                int _cursorIndexOfIsSelf = CursorUtil.getColumnIndexOrThrow(cursor, "is_self");
                int _cursorIndexOfPersonalAccessLevel = CursorUtil.getColumnIndexOrThrow(cursor, "personal_access_level");
                // The list is presized to the number of rows in this page.
                List<KnbInfo2> _result = new ArrayList<>(cursor.getCount());
                // Visits every row of the page in the cursor's order, which is the ORDER BY of the
                // query.
                while (cursor.moveToNext()) {
                    if (cursor.isNull(_cursorIndexOfKnbId)) {
                        _tmpKnbId = null;
                    } else {
                        _tmpKnbId = cursor.getString(_cursorIndexOfKnbId);
                    }
                    if (cursor.isNull(_cursorIndexOfKnbName)) {
                        _tmpKnbName = null;
                    } else {
                        _tmpKnbName = cursor.getString(_cursorIndexOfKnbName);
                    }
                    if (cursor.isNull(_cursorIndexOfKnbDesc)) {
                        _tmpKnbDesc = null;
                    } else {
                        _tmpKnbDesc = cursor.getString(_cursorIndexOfKnbDesc);
                    }
                    if (cursor.isNull(_cursorIndexOfKnbIcon)) {
                        _tmpKnbIcon = null;
                    } else {
                        _tmpKnbIcon = cursor.getString(_cursorIndexOfKnbIcon);
                    }
                    if (cursor.isNull(_cursorIndexOfKnbTags)) {
                        _tmpKnbTagsText = null;
                    } else {
                        _tmpKnbTagsText = cursor.getString(_cursorIndexOfKnbTags);
                    }
                    // Tag text that is NULL is still passed to the converter, which decides what
                    // an absent value becomes.
                    List<String> _tmpKnbTags = RagKnbDaoImpl.this.__converter.toStringList(_tmpKnbTagsText);
                    int _tmpKnbStatus = cursor.getInt(_cursorIndexOfKnbStatus);
                    long _tmpCreatedAt = cursor.getLong(_cursorIndexOfCreatedAt);
                    long _tmpUpdatedAt = cursor.getLong(_cursorIndexOfUpdatedAt);
                    Integer _tmpDlgCount = cursor.isNull(_cursorIndexOfDlgCount) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfDlgCount));
                    if (cursor.isNull(_cursorIndexOfNickname)) {
                        _tmpNickname = null;
                    } else {
                        _tmpNickname = cursor.getString(_cursorIndexOfNickname);
                    }
                    String _tmpAvatar = cursor.isNull(_cursorIndexOfAvatar) ? null : cursor.getString(_cursorIndexOfAvatar);
                    int _tmpFavoriteStatus = cursor.getInt(_cursorIndexOfFavoriteStatus);
                    String _tmpPersonalId = cursor.isNull(_cursorIndexOfPersonalId) ? null : cursor.getString(_cursorIndexOfPersonalId);
                    String _tmpPublishKnbId = cursor.isNull(_cursorIndexOfPublishKnbId) ? null : cursor.getString(_cursorIndexOfPublishKnbId);
                    long _tmpTotalWords = cursor.getLong(_cursorIndexOfTotalWords);
                    int _tmpPublishStatus = cursor.getInt(_cursorIndexOfPublishStatus);
                    int _tmpIsSelf = cursor.getInt(_cursorIndexOfIsSelf);
                    int _tmpPersonalAccessLevel = cursor.getInt(_cursorIndexOfPersonalAccessLevel);
                    _result.add(new KnbInfo2(_tmpKnbId, _tmpKnbName, _tmpKnbDesc, _tmpKnbIcon, _tmpKnbTags, _tmpKnbStatus, _tmpCreatedAt, _tmpUpdatedAt, _tmpDlgCount, _tmpNickname, _tmpAvatar, _tmpFavoriteStatus, _tmpPersonalId, _tmpPublishKnbId, _tmpTotalWords, _tmpPublishStatus, _tmpIsSelf, _tmpPersonalAccessLevel));
                }
                return _result;
            }
        };
    }

    @Override
    public void insertKnbInfoList(final List<KnbInfo2> knbInfoList) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfKnbInfo.insert(knbInfoList);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insertKnbOrders(final List<KnbOrderInfo> orders) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfKnbOrderInfo.insert(orders);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteKnbInfo(final String knbId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteKnb.acquire();
        if (knbId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, knbId);
        }
        try {
            this.__db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfDeleteKnb.release(_stmt);
        }
    }

    @Override
    public void deleteKnbWithOrders(String knbId) {
        // Opens an outer transaction around the helper, which receives this DAO. Any DAO writes
        // made inside it nest into this transaction, and nothing is committed until the outer
        // setTransactionSuccessful and endTransaction. This method does not call
        // assertNotSuspendingTransaction.
        this.__db.beginTransaction();
        try {
            KnbInfoDao.DaoTransactions.deleteKnbAndOrders(this, knbId);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public int updateKnbStatus(final String knbId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateKnbStatus.acquire();
        if (knbId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, knbId);
        }
        try {
            this.__db.beginTransaction();
            try {
                int _result = _stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
                return _result;
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfUpdateKnbStatus.release(_stmt);
        }
    }

    @Override
    public void deleteOrdersByKnbId(final String knbId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteOrdersByKnbId.acquire();
        if (knbId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, knbId);
        }
        try {
            this.__db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfDeleteOrdersByKnbId.release(_stmt);
        }
    }
}
