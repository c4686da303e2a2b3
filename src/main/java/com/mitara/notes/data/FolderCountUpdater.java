/*
 * Recomputes the count column of every undeleted folder row from the notes table and writes back
 * only the values that changed. Folder change events carrying bit 0x200 are debounced for 500 ms
 * on a handler bound to the thread that built the instance. After that delay, a message carrying
 * the callback list goes to a single background looper. There updateFolderCounts runs two queries
 * and the updates, then notifies a snapshot of the callbacks. start registers the observer once
 * and triggers an initial pass through the same path.
 */
package com.mitara.notes.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.SparseIntArray;

import com.mitara.notes.NotesApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.FlaggedValue;
import unnamed.HeliosHookDispatcher;
import unnamed.NotesLog;
import unnamed.OptionItem;

/**
 * Updater that insures NoteFolder entries counts are correct.
 */
public class FolderCountUpdater {
    public interface FolderCountCallback{
        void onCountUpdated();
    }

    private static final String TAG = "OooO0O0";
    /**
     * Static and created once by the constructor on a HandlerThread, so all recounts run one after
     * another on that thread.
     */
    private static Looper looper;
    /**
     * Guarded by its own monitor in register and unregister, and while updateFolderCounts copies
     * it.
     */
    private ArrayList<FolderCountCallback> callbacks = new ArrayList<FolderCountCallback>();

    /**
     * The Class UpdateHandler.
     *
     * Runs updateFolderCounts for incoming messages.
     */
    private static class UpdateHandler extends Handler {
        /** Weak reference to the context. */
        private final WeakReference<Context> contextRef;

        /**
         * Instantiates a new update handler.
         *
         * @param ctx the context
         * @param looper the looper
         */
        public UpdateHandler(Context ctx, Looper looper) {
            super(looper);
            // The context is held weakly, so a queued message whose context was collected is
            // dropped in handleMessage instead of keeping the context alive.
            this.contextRef = new WeakReference<Context>(ctx);
        }

        @Override
        public void handleMessage(Message msg) {
            Context context = contextRef.get();
            if(context == null){
                return;
            }
            // msg.obj must be the callback list placed there by requestUpdate; the cast is
            // unchecked.
            updateFolderCounts(context, (ArrayList<FolderCountCallback>)msg.obj);
        }
    }

    /**
     * Works in three steps: zero a count for every undeleted folder while remembering its stored
     * count, tally undeleted notes into those slots, then write back only differences and notify
     * callbacks. A failing query is logged and the method carries on with the counts it has.
     */
    private static void updateFolderCounts(Context context, ArrayList<FolderCountCallback> callbacks) {
        SparseIntArray newCounts = new SparseIntArray();
        SparseIntArray oldCounts = new SparseIntArray();
        Cursor folderCursor = null;
        try {
            folderCursor = safeQuery(context.getContentResolver(), NotesProvider.notesFoldersUri,
                    new String[]{"_id", "count"}, "deleted!=1", null, null);
            if(folderCursor != null && folderCursor.moveToFirst()) {
                do{
                    int id = folderCursor.getInt(folderCursor.getColumnIndex("_id"));
                    int count = folderCursor.getInt(folderCursor.getColumnIndex("count"));
                    // Seeding each folder with 0 makes a folder with no remaining notes have its
                    // stored count reset to 0.
                    newCounts.put(id, 0);
                    oldCounts.put(id, count);
                }while(folderCursor.moveToNext());
            }
        } catch (Exception e) {
            NotesLog.printMessage(TAG + "-updateFolderCountSync, exception while query all folder:" + e.toString());
        }finally{
            if(folderCursor != null) {
                folderCursor.close();
            }
        }

        Cursor cursor = null;
        try {
            cursor = safeQuery(context.getContentResolver(),  NotesProvider.notesFileUri,
                    new String[]{ "favorite", "folder_type", "call_timestamp", "notefolderid" },
                    "deleted != 1", null, null);
            if(cursor != null && cursor.moveToFirst()) {
                do {
                    int mFavorite = cursor.getInt(cursor.getColumnIndex("favorite"));
                    int mFolderType = cursor.getInt(cursor.getColumnIndex("folder_type"));
                    long mCallTimestamp = cursor.getLong(cursor.getColumnIndex(
                            "call_timestamp"));
                    int mFolderId = cursor.getInt(cursor.getColumnIndex(
                            "notefolderid"));
                    // Example: a note with favorite 1, call_timestamp above 0, notefolderid 105
                    // and folder_type other than 3 adds one to keys 105, 2, 4 and 1. With
                    // folder_type 3 it adds one to key 3 only. A notefolderid below 100 is not
                    // counted.
                    if (mFolderType == 3) {
                        newCounts.put(3, newCounts.get(3, 0) + 1);
                    } else {
                        if(mFolderId>=100){
                            newCounts.put(mFolderId, newCounts.get(mFolderId, 0) + 1);
                        }
                        if(mFavorite == 1) {
                            newCounts.put(2, newCounts.get(2, 0) + 1);
                        }
                        if(mCallTimestamp >0) {
                            newCounts.put(4, newCounts.get(4, 0) + 1);
                        }
                        newCounts.put(1, newCounts.get(1, 0) + 1);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            NotesLog.printMessage(TAG + "-updateFolderCountSync, exception while query all notes:" + e.toString());
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }

        for (int i = 0; i < newCounts.size(); i++) {
            int key = newCounts.keyAt(i);
            int value = newCounts.valueAt(i);
            // SparseIntArray.get returns 0 for a key absent from the folder query, so any nonzero
            // tally for such a key is written as well.
            int oldValue = oldCounts.get(key);
            if(oldValue != value){
                ContentValues values = new ContentValues();
                values.put("count", value);
                context.getContentResolver().update(NotesProvider.notesFoldersUri, values, "_id" + "=" + key, null);
            }
        }

        //Notify registered callbacks after notes and folders are updated
        if(callbacks != null) {
            ArrayList<FolderCountCallback> snapshot;
            // Copying under the lock lets callbacks register or unregister during notification
            // without disturbing the loop.
            synchronized (callbacks) {
                snapshot = new ArrayList<FolderCountCallback>(callbacks);
            }
            for(FolderCountCallback callback : snapshot) {
                callback.onCountUpdated();
            }
        }
    }

    public static FolderCountUpdater getInstance() {
        return UpdaterHolder.instance;
    }

    private static class UpdaterHolder {
        private static FolderCountUpdater instance = new FolderCountUpdater();
    }

    /**
     * Duplicates are ignored, judged by the callback's equals.
     */
    public void registerCallback(FolderCountCallback callback) {
        synchronized (callbacks) {
            if(!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
    }

    private FolderCountUpdater() {
        // The looper is static, so the class lock keeps two constructions from each starting a
        // HandlerThread.
        synchronized (FolderCountUpdater.class) {
            if(looper == null) {
                HandlerThread handlerThread = new HandlerThread("FolderCountUpdater");
                handlerThread.start();
                looper = handlerThread.getLooper();
            }
        }
    }

    private boolean started = false;
    private NotesDataManager.ChangeListener observer = new NotesDataManager.ChangeListener() {
        // new Handler() binds to the looper of the thread that initializes this field, which is
        // the thread that first calls getInstance, so that thread must have a Looper.
        private Handler handler = new Handler();
        // Coalesces bursts: while a delayed run waits, further calls return, so many changes
        // within 500 ms cause one recount.
        private boolean pending = false;
        private void scheduleUpdate() {
            if(pending){
                return;
            }
            pending = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Cleared before requesting, so a change arriving during the recount schedules
                    // another pass.
                    pending = false;
                    // Passes the instance's own callback list, so the recount notifies every
                    // callback registered at that moment.
                    getInstance().requestUpdate(
                            NotesApplication.getAppContext(), callbacks);
                }
            }, 500);
        }

        @Override
        public void onFoldersChanged(int[] folderIds, int flags) {
            // The folder ids are not used; any event with 0x200 set recounts every folder.
            if ((flags & 0x200) != 0) {
                scheduleUpdate();
            }
        }
    };

    public void start(Context context) {
        if(started){
            return;
        }
        started = true;
        NotesDataManager manager = new NotesDataManager(context);
        // 512 is 0x200, the same bit onFoldersChanged tests.
        manager.registerChangeListener(observer,
                0, 512);
        // Calls the observer directly with null ids and flag 512, so the initial recount goes
        // through the same 500 ms debounce.
        observer.onFoldersChanged(null, 512);
    }

    public void unregisterCallback(FolderCountCallback callback) {
        synchronized (callbacks) {
            if(callbacks.contains(callback)) {
                callbacks.remove(callback);
            }
        }
    }

    public void requestUpdate(Context context, ArrayList<FolderCountCallback> callbacks) {
        // A new UpdateHandler is made per request, but all share the static looper, so messages
        // are handled in arrival order on that one thread.
        UpdateHandler handler = new UpdateHandler(context, looper);
        Message msg = Message.obtain();
        msg.what = 0;
        msg.obj = callbacks;
        handler.sendMessage(msg);
    }

    /**
     * Wrapper for ContentResolver.query that lets the hook dispatcher intercept the call.
     * Caller still need to close the Cursor!
     * @param resolver returned from getContentResolver().
     * @param uri The URI to query.
     * @param projection The columns to include. If null, all columns are included.
     * @param selection A filter declaring the coordinates of the Cursor (like SQL WHERE).
     * @param selectionArgs You may include ?s in selection, which will be replaced by the values from selectionArgs, in order that they appear in the selection. The values will be bound as Strings.
     * @param sortOrder How the rows in the cursor should be sorted. If null, the provider may define a sort order.
     * @return a Cursor or null.
     */
    private static Cursor safeQuery(ContentResolver resolver,
                                           Uri uri,
                                           String[] projection,
                                           String selection,
                                           String[] selectionArgs,
                                           String sortOrder){
        final int errorcode = 240004;
        FlaggedValue flaggedValue = null;
        flaggedValue = new HeliosHookDispatcher().dispatchPreInvoke(errorcode,
                "android/content/ContentResolver",
                "query",
                resolver,
                new Object[]{uri, projection, selection, selectionArgs, sortOrder},
                Cursor.class.getName(),
                new OptionItem(false,
                "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        // When the dispatcher returns a flagged value, that value is returned as the Cursor and
        // the resolver is not queried; otherwise the normal query runs.
        if(flaggedValue.isFlag()) {
            return (Cursor)flaggedValue.getValue();
        }else {
            return resolver.query(uri,
                    projection,
                    selection,
                    selectionArgs,
                    sortOrder);
        }

    }
}
