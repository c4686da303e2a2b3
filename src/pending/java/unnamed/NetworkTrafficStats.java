/*
 * Tracks how many bytes and packets this app's uid moved over Wi-Fi and mobile networks, split by
 * whether the app was in the foreground or background when the traffic was counted. init runs
 * initTrafficData once, which stores the cumulative per-network totals from NetworkStatsManager as
 * a baseline. After that, each getter calls updateTraffic, which re-queries at most once a second
 * and adds the growth since the last baseline to the foreground or background counters.
 * setBackground switches state on the AsyncEventManager thread after a final update.
 */
package unnamed;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.WorkerThread;

public class NetworkTrafficStats implements TrafficStatistics {
    /**
     * Looked up lazily in querySummary and reused; it stays null, and is looked up again, when the
     * system service is unavailable.
     */
    private NetworkStatsManager statsManager;
    private boolean initialized = false;
    /**
     * Running sums of per-update deltas, split by background (Back) or foreground state; they
     * start at zero, not at a system total.
     */
    private volatile long wifiBackBytes = 0;
    private volatile long mobileBackBytes = 0;
    private volatile long wifiBytes = 0;
    private volatile long mobileBytes = 0;
    private volatile long wifiBackPackets = 0;
    private volatile long mobileBackPackets = 0;
    private volatile long wifiPackets = 0;
    private volatile long mobilePackets = 0;
    /**
     * Last cumulative {bytes, packets} pairs from querySummary; null until initTrafficData sets
     * them, then replaced on each update.
     */
    private volatile long[] totalWifi;
    private volatile long[] totalMobile;
    /**
     * elapsedRealtime of the last baseline; -1 means no baseline yet, which makes updateTraffic
     * return early.
     */
    private volatile long lastUpdateTime = -1;

    /**
     * Starts true, so traffic seen before any setBackground call is counted as foreground.
     */
    private volatile boolean foreground = true;

    private int uid = -1;

    /**
     * Returns the cached uid, resolving it on first use; if the package lookup fails the cache
     * stays -1 and the lookup runs again on the next call.
     */
    private int getUid(@NonNull Context context) {
        if (uid == -1) {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            PackageInfo packageInfo = null;
            try {
                packageInfo = packageManager.getPackageInfo(
                        context.getApplicationContext().getPackageName(),
                        PackageManager.GET_META_DATA);
                if (packageInfo != null) {
                    uid = packageInfo.applicationInfo.uid;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return uid;
    }

    /**
     * Adds rx and tx bytes, and rx and tx packets, over every summary bucket whose uid is this
     * app's, and returns {bytes, packets}. Example: matching buckets with 100/50 and 20/0 rx/tx
     * bytes give 170 bytes.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private long[] querySummary(long startTime, long endTime, int networkType) {
        Context context = MonitorContext.getContext();
        if (statsManager == null) {
            statsManager = (NetworkStatsManager) context.getApplicationContext().getSystemService(Context.NETWORK_STATS_SERVICE);
        }

        // Without the system service there is nothing to query, so the caller gets zero totals.
        if (statsManager == null) {
            return new long[]{0, 0};
        }

        // One Bucket object is refilled by getNextBucket on each iteration.
        NetworkStats.Bucket bucket = NetworkStatsBucketFactory.newBucket();
        NetworkStats networkStats = null;
        // A failed query leaves networkStats null, so the loop is skipped and {0, 0} is returned.
        try {
            networkStats = statsManager.querySummary(networkType, null, startTime, endTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        long totalRxBytes = 0;
        long totalTxBytes = 0;
        long totalRxPackets = 0;
        long totalTxPackets = 0;
        long totalBytes = 0;
        long totalPackets = 0;

        while (networkStats != null && networkStats.hasNextBucket()) {
            networkStats.getNextBucket(bucket);
            int u = bucket.getUid();
            // After the first successful lookup this returns the cached field, so calling it once
            // per bucket costs no repeated PackageManager queries.
            int uid = getUid(context);
            if (uid == u) {
                totalRxBytes += bucket.getRxBytes();
                totalTxBytes += bucket.getTxBytes();
                totalRxPackets += bucket.getRxPackets();
                totalTxPackets += bucket.getTxPackets();
            }
        }
        if (networkStats != null) {
            networkStats.close();
        }
        totalBytes = totalRxBytes+ totalTxBytes;
        totalPackets = totalRxPackets + totalTxPackets;
        return new long[]{totalBytes, totalPackets};
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void updateTraffic() {
        long now = SystemClock.elapsedRealtime();
        // Limits re-queries to one per second of elapsed realtime. It also skips entirely before a
        // baseline exists, because this.totalWifi and this.totalMobile are still null then.
        if (now - lastUpdateTime < 1000 || lastUpdateTime == -1) {
            return;
        }

        long[] totalWifi = querySummary(0, Long.MAX_VALUE >> 1, ConnectivityManager.TYPE_WIFI);
        long[] totalMobile = querySummary(0, Long.MAX_VALUE >> 1, ConnectivityManager.TYPE_MOBILE);

        // Delta against the previous cumulative total: a mobile total of 8000 bytes after a
        // baseline of 5000 adds 3000. The new totals then become the baseline, so the same traffic
        // is not counted twice.
        long periodMobileBytes = totalMobile[0] - this.totalMobile[0];
        long periodMobilePackets = totalMobile[1] - this.totalMobile[1];
        this.totalMobile = totalMobile;

        long periodWifiBytes = totalWifi[0] - this.totalWifi[0];
        long periodWifiPackets = totalWifi[1] - this.totalWifi[1];
        this.totalWifi = totalWifi;

        if (MonitorContext.isDebugMode()) {
            Log2.log("NewTrafficStatisticsImp", "mTotalWifiBytes" + ":" + this.totalWifi[0]
                    + " " + "mTotalWifiPackets" + ":" + this.totalWifi[1]
                    + " " + "mTotalMobileBytes" + ":" + this.totalMobile[0]
                    + " " + "mTotalMobilePackets" + ":" + this.totalMobile[1]);
        }
        // The whole delta since the last update goes to the state in force now, so traffic is
        // attributed by when it is observed.
        if (foreground) {
            mobileBytes += periodMobileBytes;
            mobilePackets += periodMobilePackets;
            wifiBytes += periodWifiBytes;
            wifiPackets += periodWifiPackets;
        } else {
            mobileBackBytes += periodMobileBytes;
            mobileBackPackets += periodMobilePackets;
            wifiBackBytes +=  periodWifiBytes;
            wifiBackPackets += periodWifiPackets;
        }

        if (MonitorContext.isDebugMode()) {
            Log2.log("NewTrafficStatisticsImp", "periodWifiBytes" + periodWifiBytes
                    + " " + "periodMobileBytes:" + periodMobileBytes
                    + " " + "mMobileBackBytes:" + mobileBackBytes
                    +" "+"mWifiBackBytes:"+wifiBackBytes);
        }
        // Stamped last, so the one-second limit counts from a completed update.
        lastUpdateTime = now;
    }

    /**
     * Traffic before this baseline is not counted in any counter.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @WorkerThread
    private void initTrafficData() {
        if (initialized) {
            return;
        }
        initialized = true;

        // time range 0 to Max_Long/2 can equal to full range
        long[] totalWifi = querySummary(0, Long.MAX_VALUE >> 1, ConnectivityManager.TYPE_WIFI);
        long[] totalMobile = querySummary(0, Long.MAX_VALUE >> 1, ConnectivityManager.TYPE_MOBILE);
        this.totalWifi = totalWifi;
        this.totalMobile = totalMobile;
        // Set after both arrays are assigned, because updateTraffic takes a lastUpdateTime other
        // than -1 to mean the baseline arrays exist.
        lastUpdateTime = SystemClock.elapsedRealtime();
        if (MonitorContext.isDebugMode()) {
            Log2.log("NewTrafficStatisticsImp","initTrafficData:"+" mTotalWifiBytes" + ":" + totalWifi[0]
                    + " " + "mTotalWifiPackets" + ":" + totalWifi[1]
                    + " " + "mTotalMobileBytes" + ":" + totalMobile[0]
                    + " " + "mTotalMobilePackets" + ":" + totalMobile[1]);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public long getWifiBytes() {
        updateTraffic();
        return wifiBytes;
    }

    /**
     * The update runs before the flag flips, so traffic seen up to the switch goes to the old
     * state. If an update ran within the last second, the call is skipped and that traffic is
     * later credited to the new state.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void setBackground(boolean background) {
        AsyncEventManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                updateTraffic();
                NetworkTrafficStats.this.foreground = !background;
            }
        });
    }
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public long getForegroundBytes() {
        updateTraffic();
        return mobileBytes + wifiBytes;
    }
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public long getWifiBackBytes() {
        updateTraffic();
        return wifiBackBytes;
    }
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public long getMobileBackBytes() {
        updateTraffic();
        return mobileBackBytes;
    }
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public long getMobileBytes() {
        updateTraffic();
        return mobileBytes;
    }
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public long getBackPackets() {
        updateTraffic();
        return  mobileBackPackets+wifiBackPackets;
    }
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public long getForegroundPackets() {
        updateTraffic();
        return  mobilePackets+wifiPackets;
    }
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public long getBackBytes() {
        updateTraffic();
        return mobileBackBytes + wifiBackBytes;
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    public long getMobileTotalBytes() {
        updateTraffic();
        return mobileBackBytes + mobileBytes;
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    public long getWifiTotalBytes() {
        updateTraffic();
        return wifiBackBytes + wifiBytes;
    }
    /**
     * Both getters run updateTraffic, and the second call usually falls inside the one-second
     * limit and reads the same snapshot.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public long getTotalBytes() {
        return getMobileTotalBytes() + getWifiTotalBytes();
    }
    /**
     * Builds the baseline inline when already on the light-weight thread, and otherwise hands it
     * to postIfEnabled. Until it has run, updateTraffic does nothing and every counter reads zero.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void init() {
        if (AsyncEventManager.getInstance().isOnLightWeightThread()) {
            initTrafficData();
            return;
        }
        AsyncEventManager.getInstance().postIfEnabled(new Runnable() {
            @Override
            public void run() {
                initTrafficData();
            }
        });
    }
}
