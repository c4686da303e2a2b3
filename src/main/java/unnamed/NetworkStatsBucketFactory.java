/*
 * Creates an empty NetworkStats.Bucket through its constructor.
 */
package unnamed;

import android.app.usage.NetworkStats;

public final class NetworkStatsBucketFactory {
    public static NetworkStats.Bucket createBucket() {
        return new NetworkStats.Bucket();
    }

}
