/*
 * Keeps a sync log in SyncLogDatabase, where each row has a task type, result, time and uid, plus
 * an optional version and data1. insertRecord keeps at most one row per uid, type and result.
 * Readers take the newest row by time, or the highest version. Task type 0 with result EXIT marks
 * a logout. getLastTime treats a sync older than the last exit as 0. Both time readers wipe the
 * whole log and return 0 when a stored time lies in the future. insertExitLog2 prunes old sync
 * rows for a user and writes a fresh exit row.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

public class TaskRecordManager {
    private static String TAG = "CommonDBHelper";
    private Context context;
    private SyncLogDatabase database;

    public TaskRecordManager(Context context) {
        this.context = context;
        database = SyncLogDatabase.getInstance(this.context);
    }

    /**
     * Deletes every row for every user; any exception is reported as 0 rows deleted.
     */
    public int clearAll() {
        try {
            return database.delete(SyncLogContract.CONTENT_URI,
                    null,
                    null);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Any exception is reported as 0 rows deleted. A null userId is matched as the text "null".
     */
    public int deleteByTypeAndUid(int taskType, String userId) {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("task_type=?");
            stringBuilder.append(" AND ");
            stringBuilder.append("uid=?");
            return database.delete(SyncLogContract.CONTENT_URI,
                    stringBuilder.toString(),
                    new String[]{String.valueOf(taskType), String.valueOf(userId)});
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The query has no uid filter, so this returns the newest EXIT row of any user, or 0 when
     * there is none.
     */
    public long getLastExitTime() {
        Cursor cursor = database.query(SyncLogContract.CONTENT_URI,
                null,
                "result='EXIT' AND task_type='0'",
                null,
                "time DESC LIMIT 1");
        long exitTime = 0;
        try {
            if (cursor.moveToFirst()) {
                exitTime = cursor.getLong(cursor.getColumnIndex("time"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Return 0 which means the system time has been rolled back
        if (exitTime > System.currentTimeMillis()) {
            // Wipes every user's rows, not only the exit rows.
            clearAll();
            exitTime = 0;
        }
        return exitTime;
    }

    /**
     * With ok true, only rows whose result is OK are counted. This calls getLastExitTime, which
     * may itself clear the whole log.
     */
    public long getLastTime(int taskType, boolean ok, String uid) {
        StringBuilder select = new StringBuilder();
        select.append("task_type='" + taskType + "' AND uid =?");
        if (ok) {
            select.append(" AND result='OK'");
        }
        Cursor cursor = database.query(SyncLogContract.CONTENT_URI, null,
                select.toString(), new String[]{String.valueOf(uid)},
                "time DESC LIMIT 1");
        long time = 0;
        try {
            if (cursor.moveToFirst()) {
                time = cursor.getLong(cursor.getColumnIndex("time"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // For example, a newest row at 1000 and an exit at 1500 give 0, while a row at 2000 is
        // kept.
        if (time < getLastExitTime()) { // Get less synchronization time, then get the exit synchronization time is 0
            time = 0;
        }
        // Return 0 which means the system time has been rolled back
        if (time > System.currentTimeMillis()) {
            clearAll();
            time = 0;
        }
        return time;
    }

    /**
     * With insert true, every row for uid is deleted and no exit row is written. Otherwise each of
     * types 1, 2, 3 and 7 loses the uid's rows older than its newest OK time. If that time is 0,
     * "time < 0" deletes nothing.
     */
    public void insertExitLog2(boolean insert, long currentTime, String uid) {
        DebugLog.logDebug(TAG, "insertExitLog(" + insert + ", " + currentTime + ", " + uid +")");
        if (insert) {
            database.delete(SyncLogContract.CONTENT_URI, "uid=?",
                    new String[]{uid});
            return;
        }
        int[] syncTypes = {1, 2, 3, 7};

        for (int syncType : syncTypes) {
            long lastSyncTime = getLastTime(syncType, true, uid);
            database.delete(SyncLogContract.CONTENT_URI, "time <? " +
                    "AND uid=?" +
                            " AND task_type=" + syncType,
                    new String[]{String.valueOf(lastSyncTime), uid});
        }
        // insertRecord only replaces rows with the same result, so this first removes the uid's
        // type-0 rows of any result, leaving just the new EXIT row.
        deleteByTypeAndUid(0, uid);
        insertRecord(0, "EXIT", null,
                System.currentTimeMillis(), uid , null);
    }

    /**
     * Returns "" when no OK row exists or the read fails.
     */
    public String getLastSyncVersion(int taskType, String uid) {
        String version = "";
        StringBuilder selectBuider = new StringBuilder();
        selectBuider.append("task_type='" + taskType + "' AND uid =?");
        selectBuider.append(" AND result='OK'" );
        Cursor cursor = database.query(SyncLogContract.CONTENT_URI, null,
                selectBuider.toString(), new String[]{String.valueOf(uid)},
                 "version DESC LIMIT 1");
        try {
            if (cursor.moveToFirst()) {
                version = cursor.getString(cursor.getColumnIndex("version"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        DebugLog.logDebug(TAG, "getLastSyncVerByType version is " + version + " and taskType is " + taskType + " and uid is " + uid);
        return version;
    }

    /**
     * Replaces the row with the same uid, type and result. A null data1, or a null or empty
     * version, leaves that column unset. Returns false only on SQLException; any other exception
     * propagates.
     */
    public boolean insertRecord(int taskType, String result, String version,
                                long time, String uid, String data1) {
        ContentValues values = new ContentValues();
        boolean insertSuccess = false;
        try {
            database.delete(SyncLogContract.CONTENT_URI, "uid=? " +
                            "AND task_type=? " +
                            "AND result=?",
                    new String[] { uid, String.valueOf(taskType), result });
            values.clear();
            values.put("task_type", taskType);
            values.put("result", result);
            values.put("time", time);
            values.put("uid", uid);
            if (data1 != null) {
                values.put("data1", data1);
            }
            if (!TextUtils.isEmpty(version)) {
                values.put("version", version);
            }
            database.insert(SyncLogContract.CONTENT_URI, values);
            insertSuccess = true;
        } catch (SQLException e) {
        }
        return insertSuccess;
    }
}
