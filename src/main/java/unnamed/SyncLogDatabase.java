/*
 * Serves one SQLite table of sync log rows through URI-based methods shaped like a content
 * provider's. A UriMatcher maps a single authority and path to code 1. delete, insert and query
 * act only on that code, and each opens the writable database through the shared helper. insert
 * also notifies the content resolver of the new row's URI. The single instance is created lazily
 * with double-checked locking, and the helper creates the table when the database file is first
 * made.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class SyncLogDatabase {

    private static final UriMatcher URI_MATCHER;

    private SyncDatabaseHelper dbHelper;

    private static SyncLogDatabase instance;

    private Context context;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI("com.draberen.common.sync", "log", 1);
    }

    private SyncLogDatabase(Context context) {
        this.context = context;
        dbHelper = new SyncDatabaseHelper(context);
    }

    /**
     * The context from the first call is kept for the life of the singleton; contexts passed in
     * later calls are ignored.
     */
    public static SyncLogDatabase getInstance(Context context) {

        if (null == instance) {
            synchronized (SyncLogDatabase.class) {
                if (null == instance) {
                    instance = new SyncLogDatabase(context);
                }
            }
        }

        return instance;

    }

    /**
     * Returns the number of rows deleted. An unmatched URI returns 0 instead of throwing, unlike
     * query.
     */
    public int delete(Uri uri, String where, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = 0;
        switch (URI_MATCHER.match(uri)) {
            case 1:
                count = db.delete("log", where, selectionArgs);
                break;
            default:
                // unknown uri: nothing is deleted
                break;
        }

        return count;
    }

    /**
     * Returns the new row's URI. Worked: rowId 5 gives CONTENT_URI_SLASH with "5" appended. A
     * failure to notify observers is only logged and does not undo the insert. An unmatched URI,
     * or a failed insert (db.insert returns -1), reaches the SQLException.
     */
    public Uri insert(android.net.Uri uri, android.content.ContentValues initialValues) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long rowId = 0;
        switch (URI_MATCHER.match(uri)) {
            case 1:
                rowId = db.insert("log", null, initialValues);
                if (rowId > 0) {
                    Uri logColumnUri = Uri.withAppendedPath(SyncLogContract.CONTENT_URI_SLASH,
                            String.valueOf(rowId));
                    try {
                        context.getContentResolver().notifyChange(logColumnUri, null);
                    } catch (Exception e) {
                        DebugLog.logDebug("SyncDatabaseHelper", "insert excepiton:" + e.toString());
                    }
                    return logColumnUri;
                }
        }
        throw new SQLException("Failed to insert row into " + uri);
    }

    /**
     * Throws IllegalArgumentException for unknown URIs. The caller owns the returned cursor and
     * has to close it.
     */
    public Cursor query(Uri uri, String[] projection,
                        String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor c;
        switch (URI_MATCHER.match(uri)) {
            case 1:
                c = db.query("log", projection, selection,
                        selectionArgs, null, null, sortOrder);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);

        }
        return c;
    }

    /**
     * Opens "sync.db" at schema version 1. onUpgrade is empty, so raising the version alone leaves
     * the existing table unchanged.
     */
    static class SyncDatabaseHelper extends SQLiteOpenHelper {

        SyncDatabaseHelper(Context context) {
            super(context, "sync.db", null,
                    1);

        }

        private void createTable(SQLiteDatabase db) {
            // IF NOT EXISTS lets this statement run again without error.
            String sql =
                    "CREATE TABLE IF NOT EXISTS log (_id INTEGER PRIMARY KEY AUTOINCREMENT,task_type INTEGER,result TEXT,time LONG,version TEXT,uid TEXT,data1 TEXT,data2 TEXT );";
            db.execSQL(sql);
        }
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Create table
            createTable(db);
        }

        /**
         * Delegates to the default, which throws when the version on disk is higher than 1.
         */
        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            super.onDowngrade(db, oldVersion, newVersion);
        }

    }




}
