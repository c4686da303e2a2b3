package com.draberen.notes.sync;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.mitara.notes.NotesApplication;
import com.mitara.notes.data.NotesProvider;

import unnamed.TaskRecordManager;

/**
 * Runs before a cloud account is added or removed (Progress hands it to CloudAccountManager). The
 * notes stay on the device but lose their tie to the old account: their sync ids are cleared and
 * they are marked dirty, and the sync log is emptied, so the next account starts with a full sync
 * that uploads them.
 */
class AccountChangeRunnable implements Runnable {
    @Override
    public void run() {
        ContentResolver resolver = NotesApplication.getAppContext().getContentResolver();
        ContentValues notes = new ContentValues();
        notes.put("source_id", "");
        notes.put("conflict_id", "");
        notes.put("from_device", "");
        notes.put("dirty", 1);
        resolver.update(asSyncAdapter(NotesProvider.notesFileNoPosUri), notes, null, null);
        ContentValues positions = new ContentValues();
        positions.put("pos_dirty", 1);
        resolver.update(asSyncAdapter(NotesProvider.notesPosUri), positions, null, null);
        ContentValues folders = new ContentValues();
        folders.put("source_id", "");
        folders.put("dirty", 1);
        resolver.update(asSyncAdapter(NotesProvider.notesFoldersUri), folders, "preset = 0", null);
        new TaskRecordManager(NotesApplication.getAppContext()).clearAll();
    }

    private static Uri asSyncAdapter(Uri uri) {
        return uri.buildUpon().appendQueryParameter("caller_is_syncadapter", "true").build();
    }
}
