package com.mitara.notes.folder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mitara.notes.utils.NotesDebug;
import com.mitara.notes.utils.NotesUtil;

/**
 * The end-of-sync receiver that stood nested in the legacy FolderModule (still pending), in a file of
 * its own under the same binary name: it keeps the time the sync task sends for the folder popup.
 */
public class FolderModule$SyncOverBroadCastReceiver extends BroadcastReceiver {

    public static final String ACTION_NOTES_SYNC_OVER = "com.draberen.cloudsync.notes_sync_over";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ACTION_NOTES_SYNC_OVER)) {
            try {
                long time = intent.getLongExtra("notes_sync_over_time", 0);
                NotesDebug.d("sync_time: " + time);
                if (time != 0) {
                    NotesUtil.updateSyncTime(time);
                }
            } catch (Exception e) {
                //do nothing
            }
        }
    }
}
