/*
 * Saves a key/value pair through the store on a background thread and reports the outcome to the
 * callback on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class BackgroundTaskRunner {
    final ValueStore store;

    Handler mainHandler;

    public BackgroundTaskRunner(ValueStore store) {
        this.store = store;
    }

    public void fetchAsync(final String key, final String value, final StoreCallback callback) {
        // The main-thread handler is created lazily on the first call and reused afterwards.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        //切到后台线程保存，结果回调到主线程
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                final boolean success = store.save(key, value);
                // A null callback is allowed; the save still runs but nothing is posted.
                if (callback == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            callback.onSuccess(value);
                        } else {
                            callback.onFailed();
                        }
                    }
                });
            }
        });
    }
}
