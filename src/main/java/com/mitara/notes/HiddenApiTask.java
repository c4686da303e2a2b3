/*
 * Runs the application's hideHiddenApiWarning on an AsyncTask background thread. The task yields
 * no result.
 */
package com.mitara.notes;

import android.os.AsyncTask;

class HiddenApiTask extends AsyncTask<Void, Void, Void> {
    final NotesApplication application;

    HiddenApiTask(NotesApplication notesApplication) {
        application = notesApplication;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        application.hideHiddenApiWarning();
        // Null is the only value the Void result type allows.
        return null;
    }
}
