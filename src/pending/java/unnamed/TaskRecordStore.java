/*
 * Keeps a sync log through DbHelper on SyncLogColumns.CONTENT_URI. Each row holds a uid, task
 * type, result and time, plus an optional version and data1. saveRecord replaces any row with the
 * same uid, type and result. recordExit prunes sync rows older than each type's last successful
 * sync and writes a type-0 EXIT row. getLastSyncTime ignores syncs older than the newest exit, and
 * both time readers wipe the table when they find a time in the future.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.text.TextUtils;

public class TaskRecordStore {
    private static String TAG = "CommonDBHelper";
    private Context context;
    private DbHelper dbHelper;

    public TaskRecordStore(Context context) {
        this.context = context;
        this.dbHelper = DbHelper.getInstance(context);
    }

    /**
     * Deletes every row for every uid; returns the deleted count, or 0 if the delete throws.
     */
    public int clearAll() {
        try {
            return this.dbHelper.delete(SyncLogColumns.CONTENT_URI, null, null);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * String.valueOf turns a null uid into the text "null", so the delete then matches that
     * literal.
     */
    public int deleteByTypeAndUid(int i, String str) {
        String str2 = "task_type=? AND uid=?";
        try {
            return this.dbHelper.delete(SyncLogColumns.CONTENT_URI, str2, new String[]{String.valueOf(i), String.valueOf(str)});
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The query has no uid filter, so the newest EXIT of any uid is used; returns 0 when there is
     * none or the read fails.
     */
    public long getLastExitTime() {
        Cursor cursor = this.dbHelper.query(SyncLogColumns.CONTENT_URI, null, "result='EXIT' AND task_type='0'", null, "time DESC LIMIT 1");
        long j = 0;
        try {
            if (cursor.moveToFirst()) {
                j = cursor.getLong(cursor.getColumnIndex("time"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // A stored time in the future means the log is unreliable, so it is wiped
        if (j > System.currentTimeMillis()) {
            clearAll();
            return 0L;
        }
        return j;
    }

    /**
     * When z is true, only rows with result OK count. A time older than the last exit counts as no
     * sync: a sync at 1000 with an exit at 2000 gives 0.
     */
    public long getLastSyncTime(int i, boolean z, String str) {
        String str2 = "task_type=? AND uid =?";
        if (z) {
            str2 = str2 + " AND result='OK'";
        }
        Cursor cursor = this.dbHelper.query(SyncLogColumns.CONTENT_URI, null, str2, new String[]{String.valueOf(i), String.valueOf(str)}, "time DESC LIMIT 1");
        long j = 0;
        try {
            if (cursor.moveToFirst()) {
                j = cursor.getLong(cursor.getColumnIndex("time"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (j < getLastExitTime()) {
            j = 0;
        }
        if (j > System.currentTimeMillis()) {
            clearAll();
            return 0L;
        }
        return j;
    }

    /**
     * When z is true, every row for the uid is deleted and no EXIT row is written.
     */
    public void recordExit(boolean z, long j, String str) {
        LogHelper.log(TAG, "insertExitLog(" + z + ", " + j + ", " + str + ")");
        if (z) {
            this.dbHelper.delete(SyncLogColumns.CONTENT_URI, "uid=?", new String[]{str});
            return;
        }
        // For task types 1, 2, 3 and 7, deletes rows older than that type's last successful sync,
        // keeping that sync and anything newer. A type with no qualifying sync gives 0, so time <
        // 0 removes nothing for non-negative times.
        int[] iArr = {1, 2, 3, 7};
        for (int i = 0; i < 4; i++) {
            int i2 = iArr[i];
            // Must run before the new EXIT row is saved. Once an exit is stamped now, every
            // earlier sync would read as 0 and nothing would be pruned.
            long lastSyncTime = getLastSyncTime(i2, true, str);
            DbHelper db = this.dbHelper;
            Uri uri = SyncLogColumns.CONTENT_URI;
            db.delete(uri, "time <? AND uid=? AND task_type=" + i2, new String[]{String.valueOf(lastSyncTime), str});
        }
        // Clears all type-0 rows for the uid, then stores a single EXIT row stamped with the
        // current time.
        deleteByTypeAndUid(0, str);
        saveRecord(0, "EXIT", null, System.currentTimeMillis(), str, null);
    }

    /**
     * Returns the version from the OK row with the highest version value for this type and uid, or
     * an empty string when none is found or the read fails.
     */
    public String getLastSyncVersion(int i, String str) {
        String str2 = "task_type=? AND uid =?";
        String str3 = str2 + " AND result='OK'";
        String string = "";
        Cursor cursor = this.dbHelper.query(SyncLogColumns.CONTENT_URI, null, str3, new String[]{String.valueOf(i), String.valueOf(str)}, "version DESC LIMIT 1");
        try {
            if (cursor.moveToFirst()) {
                string = cursor.getString(cursor.getColumnIndex("version"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        LogHelper.log(TAG, "getLastSyncVerByType version is " + string + " and taskType is " + i + " and uid is " + str);
        return string;
    }

    /**
     * Returns true after the insert, or false on SQLException; other exceptions propagate.
     */
    public boolean saveRecord(int i, String str, String str2, long j, String str3, String str4) {
        ContentValues contentValues = new ContentValues();
        boolean z;
        try {
            // Deleting the matching row first keeps at most one row per uid, type and result
            // written here; for example, a second EXIT for a uid replaces the first.
            this.dbHelper.delete(SyncLogColumns.CONTENT_URI, "uid=? AND task_type=? AND result=?", new String[]{str3, String.valueOf(i), str});
            contentValues.clear();
            contentValues.put("task_type", Integer.valueOf(i));
            contentValues.put("result", str);
            contentValues.put("time", Long.valueOf(j));
            contentValues.put("uid", str3);
            // data1 is stored only when non-null and version only when non-empty.
            if (str4 != null) {
                contentValues.put("data1", str4);
            }
            if (!TextUtils.isEmpty(str2)) {
                contentValues.put("version", str2);
            }
            this.dbHelper.insert(SyncLogColumns.CONTENT_URI, contentValues);
            z = true;
        } catch (SQLException e) {
            z = false;
        }
        return z;
    }
}
