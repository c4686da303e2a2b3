/*
 * Runs tasks on one shared static single-thread scheduler, so all submitted work executes one task
 * at a time; every time value is in milliseconds.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ScheduledTasks {


    static ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public static Future submit(final Runnable runnable) {
        return executor.submit(runnable);
    }

    public static Future schedule(final Runnable runnable, final long period) {
        return executor.schedule(runnable, period, TimeUnit.MILLISECONDS);
    }

    /**
     * The wait between runs counts from the end of one run to the start of the next.
     */
    public static Future scheduleWithFixedDelay(final Runnable runnable, final long delay, final long period) {
        return executor.scheduleWithFixedDelay(runnable, delay, period, TimeUnit.MILLISECONDS);
    }

}
