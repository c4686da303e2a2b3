/*
 * Throttles network requests in two ways. Synchronous callers block in awaitSendWindow for up to a
 * given delay. Asynchronous tasks are parked by postDelayedTask in pendingTasks and later handed
 * to their executor. flushPendingTasks wakes every blocked caller and reschedules each parked task
 * at staggered offsets. A parked task runs once, because whichever scheduled callback finds it
 * still in pendingTasks under writeLock removes it. Until updateConfig sets them, both count
 * limits are -1, so only calls marked immediate are delayed.
 */
package unnamed;

import android.os.SystemClock;

import com.bytedance.common.utility.Logger;
import com.bytedance.frameworks.baselib.network.asynctask.NetworkAsyncTask;
import com.bytedance.frameworks.baselib.network.asynctask.NetworkAsyncTaskManager;
import com.bytedance.frameworks.baselib.network.asynctask.NetworkAsyncTaskType;

import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONObject;

public class RequestSendScheduler {
    /**
     * Fallback bounds used by computeRandomDelay when the configured bounds are zero or negative.
     */
    private static final int DEFAULT_RETRY_DELAY_MS = 500;
    private static final int MAX_RETRY_DELAY_MS = 3000;

    /**
     * Records of callers currently waiting in awaitSendWindow; the set's size is the sync queue
     * depth.
     */
    private final Set<NetworkTaskRecord> syncRequests = new CopyOnWriteArraySet<>();
    /**
     * A delay is refused once the queue already holds more than this many. For example, with 2 a
     * caller still waits while two others wait, so up to three wait together. With -1, every
     * non-immediate call is refused.
     */
    private int syncDelayMaxCount = -1;
    private final Lock lock = new ReentrantLock();
    /**
     * The lock and condition exist so that flushPendingTasks can end sync waits early.
     */
    private final Condition condition = lock.newCondition();

    /**
     * Parked tasks not yet executed; added and removed alongside the keys of pendingTasks.
     */
    private final Set<Runnable> asyncRequests = new CopyOnWriteArraySet<>();
    private int asyncDelayMaxCount = -1;

    private final ReadWriteLock readWriteLock = new ReentrantReadWriteLock();
    /**
     * Makes running and removing a parked task, and the rescheduling pass of a flush, happen one
     * at a time.
     */
    private final Lock writeLock = readWriteLock.writeLock();

    //===== 稀疏后台发送相关 =====
    /**
     * 待发送的任务队列
     */
    private final Map<Runnable, Executor> pendingTasks = new ConcurrentHashMap<>();

    /**
     * 随机发送参数
     */
    private int randomSendLowerBoundMs = 500;
    /**
     * The inclusive upper end of the random range. If it is not above the lower end, the random
     * delay is 0.
     */
    private int randomSendUpperBoundMs = 3000;
    /**
     * 稀疏发送间隔
     */
    private int sparseSendIntervalMs = 100;

    /**
     * Returns 0 unless more than eight requests are queued across both sets. Example: with bounds
     * 500 and 3000 and nine queued, it returns nextInt(2501)+500, a value from 500 to 3000.
     */
    private int computeRandomDelay() {
        int minDelay = randomSendLowerBoundMs > 0 ? randomSendLowerBoundMs : DEFAULT_RETRY_DELAY_MS;
        int maxDelay = randomSendUpperBoundMs > 0 ? randomSendUpperBoundMs : MAX_RETRY_DELAY_MS;

        if (minDelay >= maxDelay) {
            return 0;
        }

        // When called from awaitSendWindow, the count includes the calling caller, whose record is
        // already in syncRequests.
        int pendingCount = asyncRequests.size() + syncRequests.size();
        if (pendingCount <= 8) {
            return 0;
        }
        return new Random().nextInt((maxDelay - minDelay) + 1) + minDelay;
    }

    private boolean isSparseSendDisabled() {
        // A zero or negative interval switches flushing from fixed steps to random delays.
        return sparseSendIntervalMs <= 0;
    }

    public void updateConfig(JSONObject config) {
        // optInt falls back to the default for a missing key, so a partial config resets absent
        // settings rather than keeping earlier values.
        syncDelayMaxCount = config.optInt("sync_req_delay_max_count", -1);
        asyncDelayMaxCount = config.optInt("async_req_delay_max_count", -1);
        randomSendLowerBoundMs = config.optInt("random_send_lbound_ms", 500);
        randomSendUpperBoundMs = config.optInt("random_send_ubound_ms", 3000);
        sparseSendIntervalMs = config.optInt("sparse_send_interval_ms", 100);
    }

    /**
     * 延迟异步任务发送
     *
     * @param immediate 为 true 时不检查异步延迟数量上限
     * @param delayMs   延迟时间（毫秒）
     * @param task      待执行的任务
     * @param executor  执行器
     * @param record    网络任务记录（用于性能统计）
     */
    public boolean postDelayedTask(boolean immediate, final long delayMs, final Runnable task, final Executor executor, final NetworkTaskRecord record) {
        // && binds before ||, so a non-positive delay is refused even when immediate is set.
        // Nothing is parked when this returns false.
        if (!immediate && asyncRequests.size() > asyncDelayMaxCount || delayMs <= 0) {
            return false;
        }
        // The task is parked before the callback is posted, so either that callback or a flush can
        // find it.
        pendingTasks.put(task, executor);
        asyncRequests.add(task);
        // uptimeMillis is monotonic, so the measured delay is not affected by changes to the wall
        // clock.
        record.delayStartTime = SystemClock.uptimeMillis();
        record.networkState = NetworkStateHolder.getInstance().getCurrentState().ordinal();
        record.asyncQueueSize = asyncRequests.size();
        record.delayed = true;
        // After delayMs this callback runs the task, but only if a flush callback has not already
        // done so.
        NetworkAsyncTaskManager.inst(NetworkAsyncTaskType.NETWORK).postTask(new NetworkAsyncTask(delayMs, 0L) {
            @Override
            public void run() {
                writeLock.lock();
                try {
                    if (pendingTasks.containsKey(task)) {
                        // Removal comes after execute, so if execute throws, the task stays parked
                        // for a later flush.
                        executor.execute(task);
                        pendingTasks.remove(task);
                        asyncRequests.remove(task);
                        record.actualDelayMs = SystemClock.uptimeMillis() - record.delayStartTime;
                    }
                } finally {
                    writeLock.unlock();
                }
            }
        });
        return true;
    }

    /**
     * 刷新所有待执行任务
     */
    public void flushPendingTasks() {
        // signalAll ends every condition wait. Woken callers still apply any random delay once
        // they reacquire the lock.
        lock.lock();
        try {
            condition.signalAll();
        } finally {
            lock.unlock();
        }

        // Holding writeLock blocks parked-task callbacks from running while offsets are assigned.
        writeLock.lock();
        try {
            // Example with the default 100 ms interval and three parked tasks: they are posted at
            // 100, 200 and 300 ms.
            int cumulativeDelay = 0;

            for (Iterator<Map.Entry<Runnable, Executor>> iterator = pendingTasks.entrySet().iterator(); iterator.hasNext(); ) {
                final Map.Entry<Runnable, Executor> entry = iterator.next();
                final Runnable task = entry.getKey();
                final Executor executor = entry.getValue();

                final int scheduledDelay;
                if (isSparseSendDisabled()) {
                    // In random mode the value is overwritten rather than summed, so each task
                    // gets its own delay.
                    cumulativeDelay = computeRandomDelay();
                    scheduledDelay = cumulativeDelay;
                } else {
                    cumulativeDelay += sparseSendIntervalMs;
                    scheduledDelay = cumulativeDelay;
                }

                // The earlier callback from postDelayedTask stays scheduled. Whichever fires first
                // runs the task, and the other finds it gone.
                NetworkAsyncTaskManager.inst(NetworkAsyncTaskType.NETWORK).postTask(new NetworkAsyncTask(cumulativeDelay, 0L) {
                    @Override
                    public void run() {
                        writeLock.lock();
                        try {
                            if (pendingTasks.containsKey(task)) {
                                // Only PrioritizedRunnable tasks expose a record, so other tasks
                                // run without timing updates.
                                if (task instanceof PrioritizedRunnable) {
                                    NetworkTaskRecord networkTaskRecord = ((PrioritizedRunnable) task).getTaskRecord();
                                    networkTaskRecord.actualDelayMs = (SystemClock.uptimeMillis() - networkTaskRecord.delayStartTime);
                                    networkTaskRecord.randomDelayMs = scheduledDelay;
                                }
                                executor.execute(task);
                                pendingTasks.remove(task);
                                asyncRequests.remove(task);
                            }
                        } finally {
                            writeLock.unlock();
                        }
                    }
                });
            }
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * 延迟同步任务
     *
     * @param immediate    为 true 时不检查同步延迟数量上限
     * @param randomDelay  是否使用随机延迟
     * @param delayMs      延迟时间（毫秒）
     * @param record       网络任务记录
     */
    public void awaitSendWindow(boolean immediate, boolean randomDelay, long delayMs, NetworkTaskRecord record) {
        // await releases the lock while waiting, so several callers can wait at once. Thread.sleep
        // keeps holding it, so new callers queue behind a sleeping one.
        lock.lock();
        try {
            // See syncDelayMaxCount: the size checked here excludes this caller.
            if (!immediate && syncRequests.size() > syncDelayMaxCount) {
                return;
            }

            if (delayMs <= 0) {
                return;
            }

            try {
                long startTime = SystemClock.uptimeMillis();
                syncRequests.add(record);
                record.syncQueueSize = syncRequests.size();
                record.networkState = NetworkStateHolder.getInstance().getCurrentState().ordinal();
                record.delayed = true;
                // Waits up to delayMs. A flush signal or a spurious wakeup ends the wait sooner,
                // and the remaining time is not made up.
                condition.await(delayMs, TimeUnit.MILLISECONDS);

                if (randomDelay) {
                    // The random delay is computed after the wait, while this caller's record is
                    // still counted.
                    int delay = computeRandomDelay();
                    if (delay > 0) {
                        Thread.sleep(delay);
                    }
                    record.randomDelayMs = delay;
                }
                record.actualDelayMs = SystemClock.uptimeMillis() - startTime;
            } catch (Exception e) {
                Logger.e("sleeping interrupted");
            }
        } finally {
            // The record leaves the queue on every path, including early returns and interrupts.
            syncRequests.remove(record);
            lock.unlock();
        }
    }
}
