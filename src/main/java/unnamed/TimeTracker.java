package unnamed;

import android.os.SystemClock;

/**
 * Measures time since it was made or last reset, on the elapsed-realtime clock.
 */
public class TimeTracker {
    private long startTime = SystemClock.elapsedRealtime();

    public long getStartTime() {
        return startTime;
    }

    public long getCurrentTime() {
        return SystemClock.elapsedRealtime();
    }

    public void reset() {
        startTime = SystemClock.elapsedRealtime();
    }
}
