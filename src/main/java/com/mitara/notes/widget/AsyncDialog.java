package com.mitara.notes.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

/**
 * Runs a job off the UI thread behind a progress dialog showing the given message, then closes
 * the dialog and runs the follow-up on the UI thread.
 */
public class AsyncDialog {
    private final Activity activity;
    private ProgressDialog dialog;

    public AsyncDialog(Activity activity) {
        this.activity = activity;
    }

    public void runAsync(final Runnable background, final Runnable onDone, final int messageRes) {
        dialog = ProgressDialog.show(activity, null, activity.getText(messageRes), true, false);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                background.run();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
                            dialog.dismiss();
                        }
                        onDone.run();
                    }
                });
            }
        });
    }
}
