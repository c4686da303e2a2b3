/*
 * Measures how many bytes this app sent and received over a time span on one network type.
 * getTrafficBytes asks NetworkStatsManager for a summary, walks its buckets and adds receive and
 * transmit bytes for buckets whose uid matches the app's uid. getAppUid resolves that uid once
 * through PackageManager and caches it.
 */
package unnamed;

import android.Manifest;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

public class NetworkTrafficUtils {
    /**
     * -1 means unresolved; a failed lookup leaves it at -1, so the next call tries again.
     */
    private static volatile int cachedUid = -1;

    public static boolean isReadPhoneStateAllowed() {
        int needHandleVersion = Build.VERSION.SDK_INT;
        // True only on API 23 through 27 (above LOLLIPOP_MR1, below P) with READ_PHONE_STATE
        // granted; elsewhere getTrafficBytes reports 0.
        return needHandleVersion > Build.VERSION_CODES.LOLLIPOP_MR1
                && needHandleVersion < Build.VERSION_CODES.P
                && ContextCompat.checkSelfPermission(AppRuntime.getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    private static int getAppUid(@NonNull Context context) {
        if (cachedUid == -1) {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
                if (packageInfo != null) {
                    cachedUid = packageInfo.applicationInfo.uid;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return cachedUid;
    }

    /**
     * Returns 0 when the permission gate fails or the service is absent; if querySummary throws,
     * the stats stay null, the loop is skipped and the sum is 0.
     */
    public static long getTrafficBytes(@NonNull Context context, long startTs, long endTs, int network) {
        if (!isReadPhoneStateAllowed()) {
            return 0;
        }
        NetworkStatsManager service = (NetworkStatsManager) context.getApplicationContext().getSystemService(Context.NETWORK_STATS_SERVICE);
        if (service == null) {
            return 0;
        }

        // One bucket object is refilled by every getNextBucket call.
        NetworkStats.Bucket tempBucket = NetworkStatsBucketFactory.createBucket();
        NetworkStats networkStats = null;
        try {
            networkStats = service.querySummary(network, null, startTs, endTs);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        long totalRxBytes = 0;
        long totalTxBytes = 0;

        while (networkStats != null && networkStats.hasNextBucket()) {
            networkStats.getNextBucket(tempBucket);
            int uid = tempBucket.getUid();
            if (getAppUid(context) == uid) {
                totalRxBytes += tempBucket.getRxBytes();
                totalTxBytes += tempBucket.getTxBytes();
            }
        }
        if (networkStats != null) {
            networkStats.close();
        }
        // Example: 1000 bytes received and 200 sent across matching buckets give 1200.
        return totalRxBytes + totalTxBytes;
    }
}
