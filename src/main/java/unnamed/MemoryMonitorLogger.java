package unnamed;

import android.util.Log;

/**
 * The memory monitor's logger: its messages go to the app log under "MemoryMonitor".
 */
public class MemoryMonitorLogger {
    private static final String TAG = "MemoryMonitor";

    public void d(String message) {
        Log.d(TAG, message);
    }

    public void e(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
