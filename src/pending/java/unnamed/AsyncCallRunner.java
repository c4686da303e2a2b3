package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a string check in the background and reports the result on the main thread.
 */
public class AsyncCallRunner {
    /**
     * Created lazily on the first execute(). WorkTask posts through it, so it must exist before
     * any task is submitted.
     */
    Handler mainHandler;

    final StringMatcher dataSource;

    public AsyncCallRunner(StringMatcher datasource) {
        this.dataSource = datasource;
    }

    /**
     * Runs the check off the main thread and posts the result to the callback.
     *
     * @param text     first string passed to the check
     * @param pattern  second string passed to the check, handed to the callback on success
     * @param callback receives the result on the main thread, may be null
     */
    public void execute(final String text, final String pattern, MatchResultCallback callback) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        // The handler is set above before the task is submitted, because the task reads it from
        // the background thread.
        Runnable task = new WorkTask(this, text, pattern, callback);

        ThreadUtils.submitBackground(task);
    }
}
