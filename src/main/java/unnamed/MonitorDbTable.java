package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public abstract class MonitorDbTable<T> {

    /**
     * Built on first use and then reused, so later changes to getTableName or getPath are not
     * reflected.
     */
    private Uri cachedUri;
    /**
     * Safe to share across queries only because every query uses the same getColumns projection,
     * which keeps column positions stable.
     */
    private final HashMap<String, Integer> columnIndexes = new HashMap<>();
    private final Context context = AppRuntime.getContext();
    private final String authority = context.getPackageName()+  ".apm";

    protected MonitorDbTable() {
    }

    public abstract String getPath();

    public static class Row {

        private final HashMap<String, Integer> columnIndexes;
        /**
         * Points at the live cursor, so a Row is valid only inside RowMapper.map. The cursor moves
         * on and is closed once queryList returns.
         */
        Cursor cursor;

        private int getColumnIndex(String columnName) {
            Integer index = this.columnIndexes.get(columnName);
            if (index == null) {
                try {
                    index = Integer.valueOf(this.cursor.getColumnIndex(columnName));
                } catch (Throwable e) {
                    // A lookup failure is cached as -1 like a missing column. Every later read of
                    // that name then fails and returns its fallback.
                    index = Integer.valueOf(-1);
                }
                this.columnIndexes.put(columnName, index);
            }
            return index.intValue();
        }

        public int getInt(String columnName) {
            try {
                int index = getColumnIndex(columnName);
                return this.cursor.getInt(index);
            } catch (Throwable e) {
                return -1;
            }
        }

        public long getLong(String columnName) {
            try {
                int index = getColumnIndex(columnName);
                return this.cursor.getLong(index);
            } catch (Throwable e) {
                return -1;
            }
        }

        public String getString(String columnName) {
            try {
                int index = getColumnIndex(columnName);
                return this.cursor.getString(index);
            } catch (Throwable e) {
                return "";
            }
        }

        private Row(Cursor cursor, HashMap<String, Integer> columnIndexes) {
            this.cursor = cursor;
            this.columnIndexes = columnIndexes;
        }
    }

    private static void closeQuietly(Cursor c) {
        try {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        } catch (Exception e) {
        }
    }

    public interface RowMapper<T> {
        T map(Row row);
    }

    // The hook dispatcher may answer the query itself; otherwise the resolver is asked directly.
    private static Cursor queryCursor(ContentResolver resolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor;
        FlaggedValue flaggedValue = new HeliosHookDispatcher().dispatchPreInvoke(240004, "android/content/ContentResolver", "query", resolver, new Object[]{uri, projection, selection, selectionArgs, sortOrder}, "android.database.Cursor", new OptionItem(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (flaggedValue.isFlag()) {
            cursor = (Cursor) flaggedValue.getValue();
        } else {
            cursor = resolver.query(uri, projection, selection, selectionArgs, sortOrder);
        }
        return cursor;
    }

    public abstract String[] getColumns();

    public String getTableName() {
        return "apm_monitor_t1.db";
    }

    public Uri getContentUri() {
        if (this.cachedUri == null) {
            this.cachedUri = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + this.authority + "/" + getTableName() + "/" + getPath());
        }
        return this.cachedUri;
    }

    public <T2 extends T> long insert2(ContentValues values) {
        synchronized (this) {
            if (values == null) {
                return -1;
            }
            Uri uri;
            try {
                ContentResolver resolver = AppRuntime.getContext().getContentResolver();
                Uri contentUri = getContentUri();
                uri = resolver.insert(contentUri, values);
            } catch (Exception e) {
                return -1;
            }
            if (uri == null) {
                return -1;
            }
            try {
                // Returns the new row id from the returned URI, e.g. .../events/42 gives 42. If
                // the last segment is not numeric it returns 1, while -1 signals a failed insert.
                return Long.parseLong(uri.getLastPathSegment());
            } catch (Exception e) {
                return 1;
            }
        }
    }

    public List<T> queryList(String selection, String[] selectionArgs, String sortOrder, RowMapper<T> rowMapper) {
        Cursor cursor = null;
        try {
            ContentResolver resolver = this.context.getContentResolver();
            Uri uri = getContentUri();
            String[] projection = getColumns();
            cursor = queryCursor(resolver, uri, projection, selection, selectionArgs, sortOrder);
            // A null or empty cursor returns an empty list. The finally block still closes a
            // non-null cursor.
            if (cursor == null || cursor.getCount() <= 0) {
                return Collections.emptyList();
            }
            // A "LIMIT n [OFFSET m]" clause in the sort order caps the number of mapped rows.
            int maxCount = Integer.MAX_VALUE;
            if (!TextUtils.isEmpty(sortOrder)) {
                int limitIndex = sortOrder.indexOf("LIMIT");
                // LIMIT must appear after position 0. For "id DESC LIMIT 10 OFFSET 5", the text
                // between LIMIT and OFF is " 10 ", giving maxCount 10. A non-numeric limit throws
                // and is caught, so the method returns an empty list.
                if (limitIndex > 0) {
                    int offsetIndex = sortOrder.indexOf("OFF");
                    if (offsetIndex > 0) {
                        maxCount = Integer.valueOf(sortOrder.substring(limitIndex + "LIMIT".length(), offsetIndex).trim()).intValue();
                    } else {
                        maxCount = Integer.valueOf(sortOrder.substring(limitIndex + "LIMIT".length()).trim()).intValue();
                    }
                }
            }
            List<T> list = new LinkedList<>();
            // The bound check follows moveToNext, so the cursor advances once past the last mapped
            // row. That is harmless because the cursor is closed next.
            for (int m = 0; cursor.moveToNext() && m < maxCount; m++) {
                list.add(rowMapper.map(new Row(cursor, this.columnIndexes)));
            }
            return list;
        } catch (Throwable throwable) {
            return Collections.emptyList();
        } finally {
            closeQuietly(cursor);
        }
    }

    /**
     * Returns the resolver's affected-row count, or -1 for null values or any exception. Unlike
     * insert2, it is not synchronized.
     */
    public int update2(ContentValues values, String selection, String[] selectionArgs) {
        if (values == null) {
            return -1;
        }
        try {
            ContentResolver resolver = AppRuntime.getContext().getContentResolver();
            Uri contentUri = getContentUri();
            return resolver.update(contentUri, values, selection, selectionArgs);
        } catch (Exception e) {
            return -1;
        }
    }
}
