/*
 * Aggregates CPU rate and speed samples per tag key into three maps (FRONT, BACK and MIX) and
 * posts expired aggregates as CpuReport events. init must run first: it creates the maps and sets
 * the enabled flag, and before that record and flush return immediately. record writes each sample
 * into either FRONT or BACK, and also into MIX. flush sweeps all three maps. Both record and flush
 * lock on CpuCacheManager.class, so sweeping and accumulating never interleave.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

class CpuCacheManager extends BaseMonitor {
    private HashMap<String, CacheItem> mixCache;
    private HashMap<String, CacheItem> backCache;
    private HashMap<String, CacheItem> frontCache;
    private CpuUsageSampler reporter;
    /**
     * Set to true once by init, which guards against the maps being null.
     */
    private AtomicBoolean enabled = new AtomicBoolean(false);
    private CpuConfig config;

    CpuCacheManager(CpuUsageSampler reporter) {
        this.reporter = reporter;

    }

    // Removes entries older than the monitor interval and reports their aggregated values.
    private void reportExpired(CacheItem.CacheKind type, CpuUsageSampler.CpuConfig config) {

        long now = System.currentTimeMillis();
        Iterator<Map.Entry<String, CacheItem>> iterator = null;

        switch (type) {
            case FRONT:
                iterator = frontCache.entrySet().iterator();
                break;
            case BACK:
                iterator = backCache.entrySet().iterator();
                break;
            case MIX:
                iterator = mixCache.entrySet().iterator();
                break;
        }
        // Reached only if the kind matches no case, so nothing is swept.
        if (iterator == null) {
            return;
        }


        while (iterator.hasNext()) {
            CacheItem item = iterator.next().getValue();
            if (now - item.getTimestamp() <= this.config.getMonitorInterval()) {
                continue;
            }
            // Removing through the iterator is what allows deletion during the loop without a
            // ConcurrentModificationException.
            iterator.remove();
            // Average rate and speed divide the accumulated totals by the item's duration, while
            // the max values are taken as stored.
            double cpuRate = item.getCpuTime() / item.getDuration();
            double maxCpuRate = item.getMaxRate();
            double cpuSpeed = item.getSpeedSum() / item.getDuration();
            double maxCpuSpeed = item.getMaxSpeed();
            if (ApmApplicationHolder.isActive()) {
                LogFacade.debug("APM-CPU", "cpu cache item: " + item);
                LogFacade.debug("APM-CPU", "assemble cpu data, type: " + type
                        + " rate: " + cpuRate
                        + " maxRate: " + maxCpuRate
                        + " speed: " + cpuSpeed
                        + " maxSpeed: " + maxCpuSpeed
                );
            }
            sendReport(type, item.getKey(), cpuRate, maxCpuRate, cpuSpeed, maxCpuSpeed, config);
        }
    }

    private void putCache(CacheItem.CacheKind type, String key, CacheItem item) {
        switch (type) {
            case FRONT:
                frontCache.put(key, item);
                break;
            case BACK:
                backCache.put(key, item);
                break;
            case MIX:
                mixCache.put(key, item);
                break;
        }
    }

    private void sendReport(CacheItem.CacheKind type, String key, double cpuRate, double maxCpuRate, double cpuSpeed, double maxCpuSpeed, CpuUsageSampler.CpuConfig cpuConfig) {
        CpuReport rpt = new CpuReport(type, key, cpuRate, maxCpuRate, cpuSpeed, maxCpuSpeed, cpuConfig);
        rpt.setBatteryCurrent(BatteryReader.getBatteryCurrent(ApmApplicationHolder.getApplication()));
        // Any Throwable from the sampling query is ignored, so the report is still posted without
        // the sampling flag.
        try {
            rpt.setSampling(reporter.isSampling());
        } catch (Throwable t) {
        }
        ApmEventBus.post(rpt);
    }

    private CacheItem getCache(CacheItem.CacheKind type, String key) {
        switch (type) {
            case FRONT:
                return frontCache.get(key);
            case BACK:
                return backCache.get(key);
            case MIX:
                return mixCache.get(key);
        }
        // Returns null for a kind matching no case, and updateItem then creates a new item.
        return null;
    }

    // Creates the item if missing and accumulates the given sample into it.
    private static CacheItem updateItem(CacheItem.CacheKind type, CacheItem item, double cpuRate, double maxCpuRate) {
        // A new item is stamped with the current time, which later sets its age in reportExpired.
        if (item == null) {
            item = new CacheItem(type, System.currentTimeMillis());
            item.setTag(MemoryMetrics.getInstance().getTagString());
        }
        // The item is marked updated only when at least one input is non-negative, so a sample of
        // (-1, -1) still calls the setters but does not mark it.
        if (cpuRate >= 0 || maxCpuRate >= 0) {
            item.markUpdated();
        }
        // The same two inputs feed both the rate setters and the speed setters.
        item.setMaxRate(maxCpuRate);
        item.setRate(cpuRate);
        item.setSpeed(cpuRate);
        item.setMaxSpeed(maxCpuRate);
        return item;
    }

    boolean isEnabled() {
        return enabled.get();
    }

    void record(double cpuRate, double maxCpuRate) {
        if (!enabled.get()) {
            return;
        }
        String tag = MemoryMetrics.getInstance().getTagString();
        // Concatenating with an empty string turns a null tag into the key "null".
        String key = "" + tag;
        if (ApmApplicationHolder.isActive()) {
            LogFacade.debug("APM-CPU", key);
        }
        synchronized (CpuCacheManager.class) {
            CacheItem.CacheKind type;
            // The same sample always goes to exactly one of FRONT or BACK, chosen by CpuMonitor3,
            // and to MIX in either case.
            if (CpuMonitor3.getInstance().shouldRecord()) {
                type = CacheItem.CacheKind.FRONT;
            } else {
                type = CacheItem.CacheKind.BACK;
            }

            CacheItem cacheItem = getCache(type, key);
            cacheItem = updateItem(type, cacheItem, cpuRate, maxCpuRate);
            putCache(type, key, cacheItem);
            if (ApmApplicationHolder.isActive()) {
                LogFacade.debug("APM-CPU", "after add cache data: " + cacheItem);
            }
            type = CacheItem.CacheKind.MIX;
            cacheItem = getCache(type, key);
            cacheItem = updateItem(type, cacheItem, cpuRate, maxCpuRate);
            putCache(type, key, cacheItem);
        }
    }

    void init(CpuConfig config) {
        // compareAndSet makes only the first call take effect, so later configs are ignored and
        // the caches are never reset.
        if (!enabled.compareAndSet(false, true)) {
            return;
        }
        this.mixCache = new HashMap<>();
        this.frontCache = new HashMap<>();
        this.backCache = new HashMap<>();
        this.config = config;
    }

    public void flush(CpuUsageSampler.CpuConfig config) {
        if (!enabled.get()) {
            return;
        }
        // Each kind is swept in turn under the same lock record uses, so samples cannot arrive
        // mid-sweep.
        synchronized (CpuCacheManager.class) {
            reportExpired(CacheItem.CacheKind.FRONT, config);
            reportExpired(CacheItem.CacheKind.BACK, config);
            reportExpired(CacheItem.CacheKind.MIX, config);
        }
    }
}
