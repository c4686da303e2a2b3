/*
 * Counts hits per string key in two tiers: an unseen key becomes a candidate, and a candidate hit
 * often enough moves into the main cache, where later hits only raise its count and access time.
 * Both maps are created lazily by record and dropped by clear, so getCacheMap can return null.
 * record, clear and getCacheMap synchronize on the shared singleton.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class HitCountCache {
    public Map<String, CacheEntry> cacheMap;
    public Map<String, CacheEntry> candidateMap;
    public long lastCleanupTime;
    /**
     * Cap on candidates; at this size the candidate with the smallest lastAccessTime is dropped
     * before a new key is added.
     */
    public int maxCandidates = 50;
    public int maxEntries = 20;
    public int defaultLimit = 50;
    /**
     * Relies on defaultLimit being initialized on the line above: min(3, 50 / 2) gives 3, so a
     * candidate is promoted on a hit that finds its count already at 4 or more.
     */
    public int promotionThreshold = Math.min(3, this.defaultLimit / 2);
    private int peakHitCount = 0;

    /**
     * Lazy holder: INSTANCE is built once, when getInstance first touches this class.
     */
    private static class Holder {
        private static final HitCountCache INSTANCE = new HitCountCache();
    }

    public static HitCountCache getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * value and info are stored only when a key first becomes a candidate; later hits change just
     * its count and access time.
     */
    public synchronized void record(long value, String key, String info) {
        if (this.cacheMap == null) {
            this.cacheMap = new HashMap();
        }
        if (this.cacheMap.containsKey(key)) {
            CacheEntry cacheEntry = this.cacheMap.get(key);
            cacheEntry.hitCount++;
            cacheEntry.lastAccessTime = System.currentTimeMillis();
            if (cacheEntry.hitCount > this.peakHitCount) {
                this.peakHitCount = cacheEntry.hitCount;
            }
        } else if (this.candidateMap != null) {
            if (this.candidateMap.containsKey(key)) {
                CacheEntry candidateEntry = this.candidateMap.get(key);
                // Promotion is decided on the hit count from before this hit
                int previousHits = candidateEntry.hitCount++;
                candidateEntry.lastAccessTime = System.currentTimeMillis();
                if (previousHits > this.promotionThreshold) {
                    this.candidateMap.remove(key);
                    if (this.cacheMap.size() >= this.maxEntries) {
                        String evictKey = null;
                        long minHits = Long.MAX_VALUE;
                        // Only entries not touched since the midpoint between lastCleanupTime and
                        // now may be evicted, the one with fewest hits first; with lastCleanupTime
                        // 1000 and now 3000 the cutoff is 2000. If no entry is that old, nothing
                        // is removed.
                        long cutoffTime = this.lastCleanupTime + ((System.currentTimeMillis() - this.lastCleanupTime) / 2);
                        for (Map.Entry<String, CacheEntry> entry : this.cacheMap.entrySet()) {
                            if (entry.getValue().lastAccessTime < cutoffTime && entry.getValue().hitCount < minHits) {
                                minHits = entry.getValue().hitCount;
                                evictKey = entry.getValue().key;
                            }
                        }
                        if (evictKey != null) {
                            this.cacheMap.remove(evictKey);
                        }
                    }
                    this.cacheMap.put(key, candidateEntry);
                }
            } else {
                if (this.candidateMap.size() >= this.maxCandidates) {
                    String oldestKey = null;
                    long oldestTime = Long.MAX_VALUE;
                    for (Map.Entry<String, CacheEntry> entry : this.candidateMap.entrySet()) {
                        if (entry.getValue().lastAccessTime < oldestTime) {
                            oldestTime = entry.getValue().lastAccessTime;
                            oldestKey = entry.getValue().key;
                        }
                    }
                    if (oldestKey != null) {
                        this.candidateMap.remove(oldestKey);
                    }
                }
                this.candidateMap.put(key, new CacheEntry(key, value, info));
            }
        } else {
            // First call after construction or clear: the key becomes the first candidate.
            this.candidateMap = new HashMap();
            this.candidateMap.put(key, new CacheEntry(key, value, info));
        }
    }

    public synchronized void clear() {
        // Returns the singleton to its freshly built state; the next record recreates both maps.
        this.lastCleanupTime = 0L;
        this.peakHitCount = 0;
        Map<String, CacheEntry> candidates = this.candidateMap;
        if (candidates != null) {
            candidates.clear();
            this.candidateMap = null;
        }
        Map<String, CacheEntry> cached = this.cacheMap;
        if (cached != null) {
            cached.clear();
            this.cacheMap = null;
        }
    }

    public synchronized Map<String, CacheEntry> getCacheMap() {
        return this.cacheMap;
    }

    public int getPeakHitCount() {
        return this.peakHitCount;
    }
}
