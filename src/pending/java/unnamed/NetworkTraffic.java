/*
 * Sums the bytes this app received and sent on one network type within a time window, using the
 * NetworkStatsManager per-uid summary. getTrafficBytes first checks for phone-state permission,
 * then queries the summary and adds the received and sent bytes of each bucket whose uid matches
 * the app's own uid. getAppUid looks that uid up once and keeps it in a shared static field.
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

public class NetworkTraffic {
    //如果这个值为-1，则表示没有获取过
    private volatile static int cachedUid = -1;

    /**
     * True only on API levels 23 to 27 with READ_PHONE_STATE granted; at any other level
     * getTrafficBytes returns 0.
     */
    public static boolean hasPhoneStatePermission() {
        return Build.VERSION.SDK_INT > 22 && Build.VERSION.SDK_INT < 28 && ContextCompat.checkSelfPermission(AppContext3.getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    private static int getAppUid(@NonNull Context context) {
        //缓存uid，第二次后直接返回，无需重复查询
        if (cachedUid == -1) {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
                if (packageInfo != null) {
                    // If the lookup throws or returns null, cachedUid stays -1, so the next call
                    // tries again.
                    cachedUid = packageInfo.applicationInfo.uid;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return cachedUid;
    }

    public static long getTrafficBytes(@NonNull Context context, long startTime, long endTime, int binderType) {
        if (!hasPhoneStatePermission()) {
            return 0;
        }
        NetworkStatsManager manager = (NetworkStatsManager) context.getApplicationContext().getSystemService(Context.NETWORK_STATS_SERVICE);
        if (manager != null) {
            long totalBytes = 0;
            long totalRx = 0;
            long totalTx = 0;
            NetworkStats stats = null;
            // One bucket object is reused and refilled on each getNextBucket call.
            NetworkStats.Bucket bucket = NetworkStatsBucketFactory.newBucket();
            try {
                // A failed query leaves stats null, so the loop is skipped and 0 is returned.
                stats = manager.querySummary(binderType, null, startTime, endTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
            while (stats != null && stats.hasNextBucket()) {
                stats.getNextBucket(bucket);
                int uid = bucket.getUid();
                if (getAppUid(context) == uid) {
                    totalRx += bucket.getRxBytes();
                    totalTx += bucket.getTxBytes();
                }
            }
            if (stats != null) {
                stats.close();
            }
            // For example, 300 bytes received plus 200 bytes sent gives 500.
            totalBytes = totalRx + totalTx;
            return totalBytes;

        }

        return 0;
    }
}
