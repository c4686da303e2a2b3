/*
 * Runs doInBackground on one shared worker thread and hands its result to onPostExecute on the
 * main looper. The executor is a static single-thread executor, so tasks from every subclass run
 * one at a time in submission order. If doInBackground throws, the stack trace is printed and
 * onPostExecute is not called.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BackgroundTask<T> {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    protected abstract T doInBackground();

    protected abstract void onPostExecute(T result);

    private void postResult(final T result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onPostExecute(result);
            }
        });
    }

    public final void execute() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    T result = doInBackground();
                    //return to main thread
                    BackgroundTask.this.postResult(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
