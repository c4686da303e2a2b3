/*
 * Process-wide singleton that sends work to a MonitorTaskManager obtained from TaskScheduler3 and
 * drives two periodic timers that feed listener sets. Plain Runnables are wrapped into named
 * ScheduledTasks before posting, while ScheduledTasks are posted as they are. Each timer task
 * notifies its listeners and posts itself again while mRunning is true. pause() ends both chains,
 * and resume() restarts each chain whose listener set is non-empty. A separate executor, created
 * lazily, serves submit().
 */
package unnamed;

import android.annotation.SuppressLint;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class AsyncEventManager {
    private volatile ExecutorService mExecutor;
    private volatile boolean mRunning = true;
    /**
     * Read on every reschedule, so a change takes effect from the next tick; the default is 30,000
     * ms.
     */
    public static long timerIntervalMs = 1000 * 30;
    private static long controlledIntervalMs = 1000 * 30;
    /**
     * Self-rescheduling tick: each run reports the current time to every listener, then posts
     * itself again after timerIntervalMs, forming a chain that continues until mRunning is false.
     */
    private final ScheduledTask mTimerRunnable =
            new ScheduledTask() {
                @Override
                public LoadMode getLoadMode() {
                    return LoadMode.LIGHT_WEIGHT;
                }

                @Override
                public String getTaskName() {
                    return "AsyncEventManager-mTimerRunnable";
                }

                @Override
                public void run() {
                    for (TimeListener timeListener : timeListeners) {
                        timeListener.onTimeEvent(System.currentTimeMillis());
                    }

                    if (mRunning) {
                        schedule(this, timerIntervalMs);
                    }
                }
            };

    private final ScheduledTask controlledTimerRunnable =
            new ScheduledTask() {
                @Override
                public LoadMode getLoadMode() {
                    return LoadMode.LIGHT_WEIGHT;
                }

                @Override
                public String getTaskName() {
                    return "AsyncEventManager-mControlledTimerRunnable";
                }

                @Override
                public void run() {
                    for (TimeListener timeListener : controlledTimeListeners) {
                        timeListener.onTimeEvent(System.currentTimeMillis());
                    }

                    if (mRunning) {
                        schedule(this, controlledIntervalMs);
                    }
                }
            };
    /**
     * Copy-on-write sets let a tick iterate a snapshot while other threads add or remove
     * listeners, without a ConcurrentModificationException.
     */
    CopyOnWriteArraySet<TimeListener> timeListeners = new CopyOnWriteArraySet<>();
    CopyOnWriteArraySet<TimeListener> controlledTimeListeners = new CopyOnWriteArraySet<>();
    public static AsyncEventManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Cancels any pending tick before posting again, so repeated adds keep a single chain, but
     * this also restarts the delay: adds at 0 s and 20 s put the first tick at 50 s. Null,
     * duplicate or while-paused adds are ignored, and every throwable is swallowed.
     */
    public void addTimeListener(TimeListener listener) {
        try {
            if (listener != null
                    && mRunning
                    && !timeListeners.contains(listener)) {
                timeListeners.add(listener);
                remove(mTimerRunnable);
                schedule(mTimerRunnable, timerIntervalMs);
            }
        } catch (Throwable ignore) {

        }
    }

    private MonitorTaskManager scheduler;

    /**
     * Every use of scheduler is null-checked, so a null manager turns posting, scheduling and
     * removal into no-ops.
     */
    private AsyncEventManager() {
        scheduler = TaskScheduler3.getTaskManager();
    }

    public interface TimeListener {
        void onTimeEvent(long nowMills);
    }

    private ScheduledTask wrapTask(Runnable raw, String name) {
        return TaskScheduler3.createTask("AsyncEventManager-" + name, raw);
    }

    /**
     * Dropped silently while paused; postTask below posts regardless of mRunning.
     */
    public void post(Runnable r) {
        if (scheduler != null && r != null && mRunning) {
            scheduler.post(wrapTask(r, "post"));
        }
    }


    /**
     * Refuses while paused, unlike scheduleUnchecked, which is what lets the timer chains stop.
     */
    public void schedule(ScheduledTask task, long delayMs) {
        if (scheduler != null && task != null && mRunning) {
            scheduler.postDelayed(task, delayMs);
        }
    }

    public void postDelayed(Runnable r, long delayMills) {
        if (scheduler != null && r != null && mRunning) {
            scheduler.postDelayed(wrapTask(r, "postDelayed"), delayMills);
        }
    }

    /**
     * Does not cancel the timer; with an empty set, later ticks simply notify nobody.
     */
    public void removeTimeListener(TimeListener listener) {
        try {
            if (listener != null) {
                timeListeners.remove(listener);
            }
        } catch (Throwable ignore) {

        }
    }

    public void postTask(Runnable r) {
        if (scheduler != null && r != null) {
            scheduler.post(wrapTask(r, "post"));
        }
    }

    public void remove(ScheduledTask task) {
        if (scheduler != null && task != null) {
            scheduler.removeTask(task);
        }
    }

    public void scheduleUnchecked(ScheduledTask task, long delayMs) {
        if (scheduler != null && task != null) {
            scheduler.postDelayed(task, delayMs);
        }
    }

    /**
     * Each timer is removed before it is scheduled, so calling resume twice cannot start two
     * chains; the first tick comes one full interval later.
     */
    public void resume() {
        mRunning = true;
        if (!timeListeners.isEmpty()) {
            remove(mTimerRunnable);
            schedule(mTimerRunnable, timerIntervalMs);
        }

        if (!controlledTimeListeners.isEmpty()) {
            remove(controlledTimerRunnable);
            schedule(controlledTimerRunnable, controlledIntervalMs);
        }
    }

    /**
     * Removal cancels pending ticks, and the cleared flag makes schedule, post and postDelayed
     * refuse new work.
     */
    public void pause() {
        mRunning = false;
        remove(mTimerRunnable);
        remove(controlledTimerRunnable);
    }

    /**
     * True only on the scheduler's LIGHT_WEIGHT thread, the load mode both timer tasks declare.
     */
    public boolean isLightWeightThread() {
        if (scheduler == null) {
            return false;
        }
        long threadId = Thread.currentThread().getId();
        return threadId == scheduler.getThreadId(LoadMode.LIGHT_WEIGHT);
    }

    /**
     * Null is ignored; taking the lock keeps this from racing the lazy setup in submit, and the
     * scheduler is given the same executor.
     */
    public void setExecutor(ExecutorService executorService) {
        if (executorService == null) {
            return;
        }
        synchronized (this) {
            mExecutor = executorService;
            if (scheduler != null) {
                scheduler.setExecutor(executorService);
            }
        }
    }

    /**
     * Double-checked lazy initialisation on the volatile field: it prefers the scheduler's
     * executor and otherwise creates a one-thread pool named Apm_Normal. Unlike post, it runs even
     * while paused.
     */
    @SuppressLint("CI_NotAllowInvokeExecutorsMethods")
    public void submit(Runnable r) {
        if (mExecutor == null) {
            synchronized (this) {
                if (mExecutor == null) {
                    if (scheduler != null) {
                        mExecutor = scheduler.getExecutor();
                    } else {
                        mExecutor =
                                Executors.newFixedThreadPool(
                                        1,
                                        new ThreadFactory() {
                                            @Override
                                            public Thread newThread(Runnable r) {
                                                return new Thread(r, "Apm_Normal");
                                            }
                                        });
                    }
                }
            }
        }

        mExecutor.submit(r);
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and JVM class initialisation
     * makes that happen once.
     */
    private static final class SingletonHolder {
        static final AsyncEventManager INSTANCE =
                new AsyncEventManager();
    }
}
