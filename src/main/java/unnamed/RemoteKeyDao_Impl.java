/*
 * Stores and looks up paging keys in the remote_keys table through Room, one row per order type.
 * Writes go through two prepared statements set up in the constructor: an insert-or-replace
 * adapter and a shared delete statement. Each write runs in its own transaction. The lookup builds
 * a pooled query, reads at most one row into a RemoteKey and releases the cursor and query
 * afterwards.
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
import androidx.room.RoomSQLiteQuery;

import java.util.Collections;
import java.util.List;

public final class RemoteKeyDao_Impl implements RemoteKeyDao {
    private final RoomDatabase __db;

    /**
     * nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new rowid. For example, a
     * RemoteKey with id 0 is inserted as a new row, and one with id 5 replaces an existing row 5
     * because of OR REPLACE.
     */
    private final EntityInsertionAdapter<RemoteKey> __insertionAdapterOfRemoteKey;

    /**
     * One compiled statement is shared across calls; acquire and release must be paired around
     * each use.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByOrderType;

    public RemoteKeyDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRemoteKey = new EntityInsertionAdapter<RemoteKey>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `remote_keys` (`id`,`order_type`,`next_key`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final RemoteKey entity) {
                // Bind indexes 1 to 3 follow the column order in the INSERT: id, order_type,
                // next_key.
                statement.bindLong(1, entity.getId());
                if (entity.getOrderType() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getOrderType());
                }
                statement.bindLong(3, entity.getNextKey());
            }
        };
        this.__preparedStmtOfDeleteByOrderType = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM remote_keys WHERE order_type = ?";
                return _query;
            }
        };
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertRemoteKey(final RemoteKey remoteKey) {
            // Must not be called from inside a suspending transaction. If insert throws,
            // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
            __db.assertNotSuspendingTransaction();
            __db.beginTransaction();
            try {
                __insertionAdapterOfRemoteKey.insert(remoteKey);
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
    }

    @Override
    public void deleteByOrderType(final String orderType) {
        __db.assertNotSuspendingTransaction();
        // The statement is released in the outer finally even if binding or execution fails, so
        // later calls can acquire it again.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByOrderType.acquire();
        int _argIndex = 1;
        // A null type binds SQL NULL, and "order_type = NULL" is never true, so
        // deleteByOrderType(null) deletes nothing.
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
            __preparedStmtOfDeleteByOrderType.release(_stmt);
        }
    }

    @Override
    public RemoteKey getByOrderType(final String orderType) {
        final String _sql = "SELECT * FROM remote_keys WHERE order_type = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (orderType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, orderType);
        }
        __db.assertNotSuspendingTransaction();
        // Runs the query without copying the cursor and without a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "order_type");
            final int _cursorIndexOfNextKey = CursorUtil.getColumnIndexOrThrow(_cursor, "next_key");
            final RemoteKey _result;
            // Only the first matching row is read; with no match the result is null, for example
            // getByOrderType(null), since NULL never compares equal.
            if(_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpOrderType;
                if (_cursor.isNull(_cursorIndexOfOrderType)) {
                    _tmpOrderType = null;
                } else {
                    _tmpOrderType = _cursor.getString(_cursorIndexOfOrderType);
                }
                final int _tmpNextKey;
                _tmpNextKey = _cursor.getInt(_cursorIndexOfNextKey);
                _result = new RemoteKey(_tmpId,_tmpOrderType,_tmpNextKey);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query returns it to the pool; both happen even
            // if reading a column throws.
            _cursor.close();
            _statement.release();
        }
    }
}
