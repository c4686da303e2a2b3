/*
 * Exposes the system's nanosecond elapsed-realtime clock through one static call.
 */
package unnamed;

import android.os.SystemClock;

public class ElapsedRealtime {
    public static long elapsedRealtimeNanos(){
        return SystemClock.elapsedRealtimeNanos();
    }
}
