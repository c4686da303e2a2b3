/*
 * Keeps sleep-detection state in static fields: a running flag, a state, the last sleep time, a
 * duration, a reason and a threshold. It also holds a single-thread executor whose thread is named
 * launch_sleep_detector. reset puts the state back to its starting values.
 */
package unnamed;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class SleepDetector {
    /**
     * Volatile, so a change made on one thread is seen by reset on another.
     */
    private static volatile boolean running;
    private static SleepState state = SleepState.NONE;
    private static long lastSleepTime = -1L;
    private static long sleepDuration = 0L;
    private static String reason = "";
    private static long sleepThreshold = 8000L;
    private static long lastUptime = 0L;

    @SuppressLint("CI_NotAllowInvokeExecutorsMethods")
    private static ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable r) {
            Thread thread = new Thread(r);
            thread.setName("launch_sleep_detector");
            return thread;
        }
    });

    private enum SleepState {
        NONE, SLEEP, NOT_SLEEP, DISK_SLEEP;
    }

    /**
     * Does nothing unless running is true. It then clears running and restores the same values the
     * fields start with, including -1 for lastSleepTime.
     */
    public static void reset() {
        if (!running) {
            return;
        }
        running = false;
        state = SleepState.NONE;
        lastSleepTime = -1L;
        sleepDuration = 0L;
        reason = "";
    }
}
