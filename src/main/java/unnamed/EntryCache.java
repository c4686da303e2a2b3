/*
 * Counts hits per key in two tiers, all under the singleton's lock: a bounded probation map that
 * admits new keys and a bounded main map for frequent ones. A probation key moves to main once its
 * old count exceeds promoteThreshold. When a map is full, probation drops its least recently
 * touched entry, and main drops its lowest-count entry touched before the window midpoint.
 * maxHitCount records the highest count reached by a main-map hit, and clear resets to the empty
 * state.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class EntryCache {
   public int maxProbationSize = 50;
   public int maxMainSize = 20;
   public int maxCount = 50;
   /**
    * Computed at construction while maxCount is 50, so it is 3; later changes to maxCount do not
    * update it.
    */
   public int promoteThreshold = Math.min(3, this.maxCount / 2);
   public Map<String, TimedCounter> probationMap;
   public Map<String, TimedCounter> mainMap;
   public long windowStart;
   private int maxHitCount = 0;

   public static EntryCache getInstance() {
      return EntryCache.SingletonHolder.INSTANCE;
   }

   // New keys start in the probation map and move to the main map once hit often enough.
   public synchronized void record(long offset, String packageName, String token) {
      // The main map is created lazily; the probation map is created separately on the first
      // record.
      if (this.mainMap == null) {
         this.mainMap = new HashMap<>();
      }

      if (this.mainMap.containsKey(packageName)) {
         TimedCounter hitInfo = this.mainMap.get(packageName);
         ++hitInfo.count;
         hitInfo.createTime = System.currentTimeMillis();
         if (hitInfo.count > this.maxHitCount) {
            this.maxHitCount = hitInfo.count;
         }
      } else if (this.probationMap != null) {
         if (!this.probationMap.containsKey(packageName)) {
            // A full probation map first evicts the entry with the smallest createTime, found by a
            // linear scan; the stored name equals the map key because both come from packageName.
            if (this.probationMap.size() >= this.maxProbationSize) {
               long earliestTime = Long.MAX_VALUE;
               String earliestKey = null;

               for (Map.Entry<String, TimedCounter> entry : this.probationMap.entrySet()) {
                  if (entry.getValue().createTime < earliestTime) {
                     earliestTime = entry.getValue().createTime;
                     earliestKey = entry.getValue().name;
                  }
               }

               if (earliestKey != null) {
                  this.probationMap.remove(earliestKey);
               }
            }

            TimedCounter timedCounter = new TimedCounter(packageName, offset, token);
            this.probationMap.put(packageName, timedCounter);
         } else {
            TimedCounter hitInfo = this.probationMap.get(packageName);
            // Post-increment: the old count must exceed promoteThreshold, so with 3 it must be at
            // least 4 before this hit, and the stored count ends one higher.
            boolean canPromote = hitInfo.count++ > this.promoteThreshold;
            hitInfo.createTime = System.currentTimeMillis();
            if (canPromote) {
               this.probationMap.remove(packageName);
               // When main is full, the midpoint between windowStart and now separates old entries
               // from recent ones, e.g. windowStart 1000 and now 3000 give 2000; among entries
               // touched before it, the lowest count is removed, and if none qualifies nothing is
               // removed.
               if (this.mainMap.size() >= this.maxMainSize) {
                  long now = System.currentTimeMillis();
                  long dividingTime = this.windowStart + (now - this.windowStart) / 2L;
                  long minCount = Long.MAX_VALUE;
                  String minCountKey = null;

                  for (Map.Entry<String, TimedCounter> entry : this.mainMap.entrySet()) {
                     if (entry.getValue().createTime < dividingTime && entry.getValue().count < minCount) {
                        minCount = entry.getValue().count;
                        minCountKey = entry.getValue().name;
                     }
                  }

                  if (minCountKey != null) {
                     this.mainMap.remove(minCountKey);
                  }
               }

               // The same TimedCounter moves over, keeping its accumulated count.
               this.mainMap.put(packageName, hitInfo);
            }
         }
      } else {
         // The first key ever recorded only creates the probation map and adds itself there.
         this.probationMap = new HashMap<>();
         TimedCounter firstEntry = new TimedCounter(packageName, offset, token);
         this.probationMap.put(packageName, firstEntry);
      }
   }

   /**
    * Resets the counters and drops both maps so the next record rebuilds them.
    */
   public synchronized void clear() {
      this.windowStart = 0L;
      this.maxHitCount = 0;
      if (this.probationMap != null) {
         this.probationMap.clear();
         this.probationMap = null;
      }

      if (this.mainMap != null) {
         this.mainMap.clear();
         this.mainMap = null;
      }
   }

   /**
    * Returns the live map, not a copy, or null before the first record and after clear.
    */
   public synchronized Map<String, TimedCounter> getMainEntries() {
      return this.mainMap;
   }

   public int getMaxHitCount() {
      return this.maxHitCount;
   }

   /**
    * Holder idiom: the instance is created when getInstance first touches this class.
    */
   private static class SingletonHolder {
      private static final EntryCache INSTANCE = new EntryCache();
   }
}
