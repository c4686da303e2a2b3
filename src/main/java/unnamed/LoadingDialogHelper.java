/*
 * Runs work on an AsyncTask background thread behind a non-cancelable progress dialog, then runs a
 * callback on the main thread. execute2 starts a DialogTask unless one is marked running. The
 * task's constructor creates or reuses the shared dialog and sets its message, and onPreExecute
 * posts showDialogRunnable and sets taskRunning. dismiss removes any pending show, clears the
 * flag, and hides and drops the dialog. The task never calls dismiss, so the callback or another
 * caller must call it to end the busy state.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Handler;

import com.draberen.libcommon.CommonDialog;

public class LoadingDialogHelper {

    private final Activity activity;
    /**
     * A Handler built with no Looper binds to the constructing thread, which must have one;
     * showDialogRunnable runs there.
     */
    private final Handler handler;
    /**
     * This is set in onPreExecute and cleared only by dismiss. It stops execute2 from starting
     * overlapping tasks.
     */
    private boolean taskRunning;
    private CommonDialog dialog;
    /**
     * The runnable reads dialog when it runs, so if dismiss has nulled the field first, nothing is
     * shown.
     */
    private Runnable showDialogRunnable = new Runnable() {
        @Override
        public void run() {
            if (dialog != null) {
                dialog.show();
            }
        }
    };

    public LoadingDialogHelper(Activity activity){
        this.activity = activity;
        handler = new Handler();
    }

    public void dismiss() {
        handler.removeCallbacks(showDialogRunnable);
        taskRunning = false;
        if (activity.isFinishing()) {
            return;
        }
        Dialog shownDialog = dialog;
        if (shownDialog != null && shownDialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public void execute2(Runnable task, Runnable callback, int messageId) {
        // execute calls onPreExecute synchronously, so an immediate second call already sees
        // taskRunning true.
        if (taskRunning) {
            return;
        }
        DialogTask task2 = new DialogTask(messageId, callback);
        task2.execute(task);
    }

    private class DialogTask extends AsyncTask<Runnable, Void, Void> {
        final Runnable callback;

        /**
         * The constructor runs on the caller's thread. It creates the dialog once and replaces its
         * message for each task.
         */
        public DialogTask(int messageId, Runnable callback) {
            this.callback = callback;
            if (dialog == null) {
                dialog = createDialog();
            }
            dialog.setProgressMessage(activity.getText(messageId));
        }

        private CommonDialog createDialog() {
            CommonDialog.Builder builder = new CommonDialog.Builder(activity);
            return builder.setCancelable(false).setCanceledOnTouchOutside(false).create();
        }

        @Override
        protected Void doInBackground(Runnable... params) {
            // Every runnable passed is run in order on the background thread; execute2 passes
            // exactly one.
            if (params != null) {
                for (int i = 0; i < params.length; i++) {
                    params[i].run();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (callback != null) {
                callback.run();
            }
        }

        @Override
        protected void onPreExecute() {
            // A zero delay still defers show until the current main-thread message finishes.
            handler.postDelayed(showDialogRunnable, 0L);
            taskRunning = true;
        }
    }
}
