package unnamed;

import android.os.Looper;

import java.util.concurrent.Future;

/**
 * Keeps work off the main thread by sending it to a background pool when the caller is on the main
 * looper.
 */
public class ThreadUtils {

    /**
     * When called on the main thread, the runnable is submitted to the download executor. On any
     * other thread it runs inline before returning.
     */
    public static void postOrRun(Runnable runnable){
        if (Looper.myLooper() == Looper.getMainLooper()) {
            submitBackground(runnable);
        } else {
            runnable.run();
        }
    }

    public static Future<?> submitBackground(Runnable runnable) {
        return ThreadPools2.getDownloadExecutor().submit(runnable);
    }
}
