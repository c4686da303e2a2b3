/*
 * Keeps static, process-wide state for a launch sleep check and one named background thread; reset
 * clears the per-check fields only while a check is active.
 */
package com.bytedance.apm.launch.evil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class LaunchSleepDetector {

    private static State state = State.NONE;
    private static long sleepStartTime = -1;
    private static long sleepTime = 0;
    private static String scene = "";
    private static long sleepThresholdMs = 8000;
    private static long accumulatedTime = 0;
    private static boolean reported = false;
    private static volatile boolean detecting = false;



    /**
     * One worker thread, so queued tasks run one at a time in order.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r);
            t.setName("launch_sleep_detector");
            return t;
        }
    });

    public static void reset() {
        // Returns at once when idle; the threshold, accumulated time and reported flag survive a
        // reset.
        if (!detecting) return;

        detecting = false;
        state = State.NONE;
        sleepStartTime = -1;
        sleepTime = 0;
        scene = "";
    }



    private enum State {
        NONE,
        SLEEP,
        NOT_SLEEP,
        DISK_SLEEP,
    }


}
