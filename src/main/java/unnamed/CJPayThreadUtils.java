/*
 * Lazily created singleton that owns one started HandlerThread, with a handler on that thread's
 * looper and another on the main looper. getInstance uses double-checked locking on a volatile
 * field, so the constructor runs at most once. postWorker queues runnables on that single thread,
 * where they run one at a time in posting order.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class CJPayThreadUtils {
    private static volatile CJPayThreadUtils sInstance;

    private volatile HandlerThread mWorkThread = new HandlerThread("CJPayThreadUtils");
    private volatile Handler mWorkHandler;
    private volatile Handler mMainHandler;

    private CJPayThreadUtils() {
        mWorkThread.start();
        mWorkHandler = new Handler(mWorkThread.getLooper());
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    public static CJPayThreadUtils getInstance() {
        if (sInstance == null) {
            synchronized (CJPayThreadUtils.class){
                if (sInstance == null) {
                    sInstance = new CJPayThreadUtils();
                }
            }
        }
        return sInstance;
    }

    public synchronized void postWorker(Runnable runnable) {
        if (mWorkHandler != null) {
            mWorkHandler.post(runnable);
        }
    }
}
