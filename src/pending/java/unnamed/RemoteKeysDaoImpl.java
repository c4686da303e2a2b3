/*
 * Room DAO for the remote_keys table, which keeps a next_key for each order_type. insert writes or
 * replaces a row, deleteByOrderType removes the rows for one order type, and findByOrderType
 * returns the first matching row or null. The insert adapter and the delete statement are built
 * once in the constructor and reused by later calls. Each write runs in its own transaction.
 */
package unnamed;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class RemoteKeysDaoImpl implements RemoteKeysDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<RemoteKey> insertionAdapter;

    private final SharedSQLiteStatement deleteStatement;

    public RemoteKeysDaoImpl(@NonNull final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<RemoteKey>(database) {
            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                                @NonNull final RemoteKey entity) {
                // Paired with nullif(?, 0) in the query, an id of 0 is stored as NULL while any
                // other id is stored as given, e.g. id 5 stays 5.
                statement.bindLong(1, entity.getId());
                // A null order type is bound as SQL NULL, since bindString does not accept null.
                if (entity.getOrderType() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getOrderType());
                }
                statement.bindLong(3, entity.getNextKey());
            }

            @Override
            @NonNull
            protected String createQuery() {
                // OR REPLACE makes a row that clashes with an existing unique key replace it
                // instead of failing.
                return "INSERT OR REPLACE INTO `remote_keys` (`id`,`order_type`,`next_key`) VALUES (nullif(?, 0),?,?)";
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            @NonNull
            public String createQuery() {
                final String query = "DELETE FROM remote_keys WHERE order_type = ?";
                return query;
            }
        };
    }

    @Override
    public void insert(final RemoteKey remoteKey) {
        // Room check that refuses to run this blocking call inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(remoteKey);
            database.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached; if insert
            // throws, the write is rolled back.
            database.endTransaction();
        }
    }

    @Override
    public void deleteByOrderType(final String orderType) {
        database.assertNotSuspendingTransaction();
        // The shared statement must go back through release in the outer finally, so that later
        // calls can reuse it even if the delete throws.
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        // In SQL, order_type = NULL is never true, so a null order type deletes no rows.
        if (orderType == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, orderType);
        }
        try {
            database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteStatement.release(_stmt);
        }
    }

    @Override
    public RemoteKey findByOrderType(final String orderType) {
        final String _sql = "SELECT * FROM remote_keys WHERE order_type = ?";
        // Takes a pooled query with one argument slot; it is released after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (orderType == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, orderType);
        }
        database.assertNotSuspendingTransaction();
        // With false, the live cursor is used directly instead of being copied into memory first.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Columns are looked up by name and throw if one is missing, so reads do not depend on
            // column order.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "order_type");
            final int _cursorIndexOfNextKey = CursorUtil.getColumnIndexOrThrow(_cursor, "next_key");
            final RemoteKey _result;
            // Only the first row is read; with no match, or with a null order type, the result is
            // null.
            if (_cursor.moveToFirst()) {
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
                _result = new RemoteKey(_tmpId, _tmpOrderType, _tmpNextKey);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @NonNull
    public static List<Class<?>> getEntityClasses() {
        // Always returns the shared immutable empty list.
        return Collections.emptyList();
    }
}
