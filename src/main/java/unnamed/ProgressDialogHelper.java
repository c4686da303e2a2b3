/*
 * Runs Runnables on an AsyncTask background thread while a shared, non-cancelable progress dialog
 * is shown over the activity. runWithDialog creates a DialogTask, which reuses or builds the
 * dialog and sets its message. onPreExecute posts the show and marks the dialog scheduled, and the
 * callback runs when the work completes. The task never closes the dialog itself: dismissDialog
 * must hide it and clear the flag, and until then further runWithDialog calls are ignored.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;

import com.draberen.libcommon.CommonDialog;

public class ProgressDialogHelper {
    private final Activity activity;
    private CommonDialog dialog;
    private final Handler handler;
    /**
     * Set in onPreExecute and cleared only by dismissDialog; while it is true, runWithDialog does
     * nothing.
     */
    private boolean dialogScheduled;
    /**
     * Posted rather than run directly, so a dismissDialog before it runs keeps the dialog from
     * appearing.
     */
    private Runnable showDialogTask = new Runnable() {

        @Override
        public void run() {
            if (dialog != null) {
                dialog.show();
            }
        }
    };

    public ProgressDialogHelper(Activity activity) {
        this.activity = activity;
        // The no-argument Handler binds to the constructing thread's looper, so the helper must be
        // created on a looper thread.
        this.handler = new Handler();
    }

    public void dismissDialog() {
        handler.removeCallbacks(showDialogTask);
        dialogScheduled = false;
        // When the activity is finishing, the dialog is neither dismissed nor released, but the
        // pending show is already cancelled.
        if (activity.isFinishing()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public void runWithDialog(Runnable task, final Runnable callback, int dialogText) {
        if (dialogScheduled) {
            return;
        }
        new DialogTask(dialogText, callback).execute(task);
    }

    private class DialogTask extends AsyncTask<Runnable, Void, Void> {
        final Runnable callback;

        /**
         * Runs on the calling thread, so the dialog exists with its new message before the task
         * starts.
         */
        public DialogTask(int messageId, Runnable callback) {
            this.callback = callback;
            if (dialog == null) {
                dialog = createDialog();
            }

            dialog.setProgressMessage(activity.getText(messageId));
        }

        private CommonDialog createDialog() {
            return new CommonDialog.Builder(activity)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
        }

        @Override
        protected Void doInBackground(Runnable... params) {
            if (params != null) {
                // The Runnables run in order on the background thread; an exception in one stops
                // the rest.
                for (int i = 0; i < params.length; i++) {
                    params[i].run();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread after the work finishes; the dialog stays up until
            // dismissDialog is called.
            if (callback != null) {
                callback.run();
            }
        }

        @Override
        protected void onPreExecute() {
            handler.postDelayed(showDialogTask, 0);
            dialogScheduled = true;
        }
    }

}
