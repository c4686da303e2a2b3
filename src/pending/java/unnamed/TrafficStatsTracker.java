/*
 * Tracks this app's network traffic, split into Wi‑Fi/mobile and foreground/background, from
 * NetworkStatsManager summaries. init records baseline cumulative totals. Each later refresh, at
 * most once per second, queries fresh totals, subtracts the previous snapshot and adds the
 * difference to the buckets for the current foreground flag. Every getter refreshes before
 * reading, and setForeground refreshes on the async thread before switching the flag, so traffic
 * up to the switch is charged to the old state.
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

public class TrafficStatsTracker implements DeviceStatsSource {
    private static final String TAG = "NewTrafficStatisticsImp";

    /**
     * Fetched lazily on the first query and reused afterwards.
     */
    private NetworkStatsManager networkStatsManager;

    /**
     * Guards initTrafficData so the baseline is taken only once.
     */
    private boolean initialized = false;
    private volatile long backgroundWifiBytes = 0;
    private volatile long backgroundMobileBytes = 0;
    private volatile long foregroundWifiBytes = 0;
    private volatile long foregroundMobileBytes = 0;

    private volatile long backgroundWifiPackets = 0;
    private volatile long backgroundMobilePackets = 0;
    private volatile long foregroundWifiPackets = 0;
    private volatile long foregroundMobilePackets = 0;

    /**
     * Stays -1 until initTrafficData runs, which keeps refreshTraffic a no-op until then.
     */
    private volatile long lastSampleTime = -1;

    private volatile boolean foreground = true;

    /**
     * Last cumulative snapshot as {bytes, packets}; mobileTotals below has the same layout.
     */
    private volatile long[] wifiTotals;

    private volatile long[] mobileTotals;

    /**
     * Cached app uid; -1 means not yet resolved.
     */
    private int uid = -1;

    /**
     * Resolves the uid from the package info once; if the lookup fails the field stays -1 and the
     * lookup repeats on the next call.
     */
    private int getUid(@NonNull Context context) {
        if (uid == -1) {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            PackageInfo packageInfo = null;
            try {
                packageInfo = pm.getPackageInfo(context.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);

                if (packageInfo != null) {
                    uid = packageInfo.applicationInfo.uid;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return uid;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private long[] querySummaryBytes(long begin, long end, int networkType) {
        Context context = AppRuntime.getContext();
        if (networkStatsManager == null) {
            networkStatsManager = (NetworkStatsManager) context.getApplicationContext().getSystemService(Context.NETSTATS_SERVICE);
        }
        if (networkStatsManager == null) {
            return new long[]{0, 0};
        }
        long txBytes = 0;
        long txPackets = 0;
        long rxBytes = 0;
        long rxPackets = 0;

        // One Bucket instance is refilled by each getNextBucket call.
        NetworkStats.Bucket bucket = NetworkStatsBucketFactory.createBucket();
        NetworkStats networkStats = null;
        try {
            // A null subscriber id is passed; any exception leaves networkStats null, so the loop
            // is skipped and zeros are returned.
            networkStats = networkStatsManager.querySummary(networkType, null, begin, end);
        } catch (Exception e) {
            e.printStackTrace();
        }

        while (networkStats != null && networkStats.hasNextBucket()) {
            networkStats.getNextBucket(bucket);
            int bucketUid = bucket.getUid();
            if (getUid(context) == bucketUid) {
                rxBytes += bucket.getRxBytes();
                txBytes += bucket.getTxBytes();

                rxPackets += bucket.getRxPackets();
                txPackets += bucket.getTxPackets();
            }
        }

        if (networkStats != null) {
            networkStats.close();
        }
        return new long[]{rxBytes + txBytes, rxPackets + txPackets};
    }


    @WorkerThread
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initTrafficData() {
        if (initialized) {
            return;
        }
        initialized = true;
        // Querying from 0 to 4611686018427387903 (2^62 − 1) ms covers every recorded interval, so
        // the result is a cumulative total, not a recent window.
        wifiTotals = querySummaryBytes(0, 4611686018427387903L, ConnectivityManager.TYPE_WIFI);
        mobileTotals = querySummaryBytes(0, 4611686018427387903L, ConnectivityManager.TYPE_MOBILE);
        // Setting the sample time here is what enables later refreshes.
        lastSampleTime = SystemClock.elapsedRealtime();

        if (AppRuntime.isDebugEnabled())
            LogFacade.debug(TAG, "initTrafficData: mTotalWifiBytes:" + wifiTotals[0] + " mTotalWifiPackets:" + wifiTotals[1]
                    + " mTotalMobileBytes:" + mobileTotals[0] + " mTotalMobilePackets:" + mobileTotals[1]);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void refreshTraffic() {
        long now = SystemClock.elapsedRealtime();
        // Skips when called less than 1000 ms after the last sample or before init. For example, a
        // sample at 5000 and a call at 5600 return without querying, and the getters report the
        // previous sums.
        if (now - lastSampleTime < 1000 || lastSampleTime == -1) {
            // update every 1000 millisecond
            return;
        }
        long[] wifiNow = querySummaryBytes(0, 4611686018427387903L, ConnectivityManager.TYPE_WIFI);
        long[] mobileNow = querySummaryBytes(0, 4611686018427387903L, ConnectivityManager.TYPE_MOBILE);
        // The period amount is the current cumulative total minus the previous snapshot; for
        // example, 1250000 − 1000000 adds 250000 bytes.
        long periodMobileBytes = mobileNow[0] - mobileTotals[0];
        long periodMobilePackets = mobileNow[1] - mobileTotals[1];

        // The snapshot is replaced so the next period starts from these totals.
        mobileTotals = mobileNow;
        long periodWifiBytes = wifiNow[0] - wifiTotals[0];
        long periodWifiPackets = wifiNow[1] - wifiTotals[1];

        wifiTotals = wifiNow;

        if (AppRuntime.isDebugEnabled())
            LogFacade.debug(TAG, "mTotalWifiBytes:" + wifiTotals[0] + " mTotalWifiPackets:" + wifiTotals[1] + " mTotalMobileBytes:" + mobileTotals[0] + " mTotalMobilePackets:" + mobileTotals[1]);
        // update traffic data
        if (foreground) {
            // The whole period is attributed to whichever state is current at refresh time.
            foregroundMobileBytes += periodMobileBytes;
            foregroundMobilePackets += periodMobilePackets;

            foregroundWifiBytes += periodWifiBytes;
            foregroundWifiPackets += periodWifiPackets;
        } else {
            backgroundMobileBytes += periodMobileBytes;
            backgroundMobilePackets += periodMobilePackets;

            backgroundWifiBytes += periodWifiBytes;
            backgroundWifiPackets += periodWifiPackets;
        }

        if (AppRuntime.isDebugEnabled())
            LogFacade.debug(TAG, "periodWifiBytes" + periodWifiBytes + " periodMobileBytes:" + periodMobileBytes + " mMobileBackBytes:" + backgroundMobileBytes + " mWifiBackBytes:" + backgroundWifiBytes);

        // Advancing the sample time here restarts the one-second throttle.
        lastSampleTime = now;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public long getForegroundBytes() {
        // Every getter refreshes first, so the values include traffic up to the last permitted
        // sample.
        refreshTraffic();
        return foregroundMobileBytes + foregroundWifiBytes;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public long getBackgroundMobileBytes() {
        refreshTraffic();
        return backgroundMobileBytes;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public long getBackgroundPackets() {
        refreshTraffic();
        return backgroundMobilePackets + backgroundWifiPackets;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public long getForegroundMobileBytes() {
        refreshTraffic();
        return foregroundMobileBytes;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public long getForegroundPackets() {
        refreshTraffic();
        return foregroundMobilePackets + foregroundWifiPackets;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public long getTotalBytes() {
        // Each of the two calls refreshes; the second is skipped by the throttle unless a full
        // second passes between them.
        return getMobileBytes() + getWifiBytes();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public long getBackgroundBytes() {
        refreshTraffic();
        return backgroundMobileBytes + backgroundWifiBytes;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void setForeground(final boolean isForeground) {
        // The task refreshes before changing the flag, so traffic since the last sample is charged
        // to the previous state; the method returns before the flag has changed.
        AsyncEventManager.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                refreshTraffic();
                foreground = isForeground;
            }
        });
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public long getForegroundWifiBytes() {
        refreshTraffic();
        return foregroundWifiBytes;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public long getBackgroundWifiBytes() {
        refreshTraffic();
        return backgroundWifiBytes;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public long getMobileBytes() {
        refreshTraffic();
        return backgroundMobileBytes + foregroundMobileBytes;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public long getWifiBytes() {
        refreshTraffic();
        return backgroundWifiBytes + foregroundWifiBytes;
    }

    /**
     * Takes the initial traffic totals, posting the work to the lightweight thread when not already on it.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void init() {
        // When the caller is already on the lightweight thread, the baseline is taken
        // synchronously.
        if (AsyncEventManager.getInstance().isLightWeightThread()) {
            initTrafficData();
        } else {
            AsyncEventManager.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    initTrafficData();
                }
            });
        }
    }
}
