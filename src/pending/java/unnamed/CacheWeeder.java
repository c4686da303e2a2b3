/*
 * Trims registered cache items on a background IO task so they stay within an age limit, a total
 * size limit and an optional daily byte cap. Items are added through addCacheFile and limits are
 * set through configure. weedOut schedules the task, which works on a locked copy of the item set.
 * It first applies the keepDays cutoff, then retries with newer cutoffs while the total is still
 * over maxSizeMB, and then applies the daily cap. Each item's before and after sizes are kept in a
 * TaskRecord keyed by item name, and the records are handed to the listener at the end.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CacheWeeder {
    /**
     * A single eagerly created instance is shared by every caller of getInstance.
     */
    private static volatile CacheWeeder instance = new CacheWeeder();
    /**
     * Guarded by this object's lock: addCacheFile adds to it under that lock, and the weeding task
     * copies it under the same lock.
     */
    private Set<NamedSizedItem> cacheFiles = new HashSet<>();
    private int maxSizeMB = 80;            // max allowed size
    private int keepDays = 5;              // files older than this will be removed
    private int maxBytesToday = -1;        // max bytes per 24h (MB)
    private ResultListener listener;

    public static CacheWeeder getInstance() {
        return instance;
    }

    public synchronized void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public synchronized void addCacheFile(NamedSizedItem file) {
        if (file == null) return;
        cacheFiles.add(file);
    }

    /**
     * Checks and enforces cache limits in a periodic task.
     */
    public void weedOut() {
        // Outside the main process the call returns without scheduling anything.
        if (!ApmCommonParams.isMainProcess()) return;
        // Each call schedules another task, built with 0 and 14,400,000 ms (four hours).
        TimedTaskScheduler.getQueue(MonitorType.IO).schedule(new TimedTask(0L, 4 * 60 * 60 * 1000L) {
            @Override
            public void run() {
                long now = System.currentTimeMillis();

                int days = keepDays;
                // With the default 80 this is 83,886,080 bytes; the long factor keeps the
                // multiplication in long arithmetic.
                long maxSize = maxSizeMB * 1024L * 1024L;

                Map<String, TaskRecord> recordMap = new HashMap<>();
                if (ApmApplicationHolder.isActive()) {
                    LogFacade.debug(LogTag.TAG, "start weedOut:" + (now - days * 24L * 60 * 60 * 1000L));
                }
                long total = 0;
                ArrayList<NamedSizedItem> files;
                // Copying under the lock lets the loops below iterate without holding it while
                // addCacheFile may run on another thread.
                synchronized (CacheWeeder.this) {
                    files = new ArrayList<>(cacheFiles);
                }
                for (NamedSizedItem item : files) {
                    TaskRecord record = new TaskRecord();
                    // Records are keyed by name, so two items with the same name end up sharing
                    // the later record.
                    recordMap.put(item.getName(), record);

                    record.setName(item.getName());
                    // The start-time field holds the size before trimming, and the end-time field
                    // is later overwritten with the size after each pass.
                    record.setStartTime(item.getSize());
                    if (ApmApplicationHolder.isActive()) {
                        LogFacade.debug(LogTag.TAG, "weedOut:name:" + record.getName() + " beforeSize:" + record.getStartTime());
                    }

                    // The cutoff is now minus keepDays days; with 5 days that is now minus
                    // 432,000,000 ms.
                    item.setTimestamp(now - days * 24L * 60 * 60 * 1000L);
                    long after = item.getSize();
                    record.setEndTime(after);
                    if (ApmApplicationHolder.isActive()) {
                        LogFacade.debug(LogTag.TAG, "weedOut:name:" + record.getName() + " afterSize:" + record.getEndTime());
                    }
                    total += after;
                }

                // delete older files if still over quota
                for (int i = days - 1; total > maxSize; i--) {
                    if (i <= 0) break;

                    total = 0;
                    for (NamedSizedItem item : files) {
                        item.setTimestamp(now - i * 24L * 60 * 60 * 1000L);
                        long after = item.getSize();

                        TaskRecord record = recordMap.get(item.getName());
                        if (record != null) {
                            record.setEndTime(after);
                        }
                        total += item.getSize();
                    }
                }

                // enforce daily max
                if (maxBytesToday > 0) {
                    long limit = maxBytesToday * 1024L * 1024L;
                    if (total > limit) {
                        for (NamedSizedItem item : files) {
                            long before = item.getSize();
                            if (before > 0) {
                                // Every item with a positive size is given the whole limit rather
                                // than a share of it.
                                item.setSize(limit);
                                long after = item.getSize();

                                TaskRecord record = recordMap.get(item.getName());
                                if (record != null) {
                                    if (ApmApplicationHolder.isActive()) {
                                        LogFacade.debug(LogTag.TAG, "weedOut:name:" + record.getName() + " afterSize:" + after + " maxBytesToday clean: " + (before - after));
                                    }
                                    record.setDone(true);
                                    record.setEndTime(after);
                                }
                            }
                        }
                    }
                }

                // The listener receives one record per distinct name, even when no limit was
                // exceeded.
                if (listener != null) {
                    listener.onResults(new ArrayList<>(recordMap.values()));
                }
            }
        });
    }

    /**
     * Configure cache limits.
     */
    public void configure(int maxSizeMB, int keepDays, int maxBytesToday) {
        // An invalid size or day count rejects the whole call, so all three previous values stay
        // in place.
        if (maxSizeMB <= 0 || keepDays <= 0) return;
        this.maxSizeMB = maxSizeMB;
        this.keepDays = keepDays;
        // Only exactly -1 turns off the daily step. Any other value is raised to at least 80, so
        // 50 and 0 become 80 while 120 stays 120.
        this.maxBytesToday = (maxBytesToday != -1) ? Math.max(maxBytesToday, 80) : -1;
        if (ApmApplicationHolder.isActive()) {
            LogFacade.debug(LogTag.TAG, "weed out config:maxSizeMB:" + maxSizeMB + " keepDays:" + keepDays);
        }
    }
}
