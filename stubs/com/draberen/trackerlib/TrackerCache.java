// Stand-in for the tracker SDK's TrackerCache (missing from the tree's partial copy): keeps the
// recorded events in memory; the tracker server is not reachable here, so flushing logs and
// drops them.
package com.draberen.trackerlib;

import com.draberen.trackerlib.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class TrackerCache {
    private final List<TransportEntity> mEntities = new ArrayList<>();

    public synchronized void insertOrUpdateCache(TransportEntity entity) {
        mEntities.add(entity);
    }

    public synchronized void flushCacheData() {
        for (TransportEntity entity : mEntities) {
            LogUtils.d("flush " + entity);
        }
        mEntities.clear();
    }
}
