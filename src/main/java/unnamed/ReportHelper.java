/*
 * Static holder for a worker and its HandlerThread. stopWorker quits the thread, calls the
 * worker's onStop and clears both, so a repeated call does nothing.
 */
package unnamed;

import android.os.HandlerThread;

import java.util.concurrent.atomic.AtomicInteger;

public class ReportHelper {
    private static Stoppable worker;
    private static HandlerThread workerThread;
    private static AtomicInteger counter = new AtomicInteger(0);

    public static void stopWorker() {
        if (workerThread != null) {
            workerThread.quit();
            worker.onStop();
            workerThread = null;
            worker = null;
        }
    }
}
