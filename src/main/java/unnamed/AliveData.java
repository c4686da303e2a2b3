/*
 * Holds one measured interval, with start and end read from both a wall clock and elapsed real
 * time, plus device-state flags and a session string, and derives an elapsed time and a timeout
 * test from them.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

final class AliveData {
    public boolean isScreenOn;
    public long startElapsedRealTime;// 开始时间
    public long startTs;// 开始时间

    public long endTs;// 结束时间
    public long endElapsedRealTime;// 结束时间
    public boolean isBackground;
    public String session;
    public long delay;
    public boolean isForeground;
    public boolean isUsbCharging;

    /**
     * Uses only the elapsed-real-time pair and ignores the Ts fields and delay.
     */
    public long getElapsedTime() {
        return endElapsedRealTime - startElapsedRealTime;
    }

    /**
     * The wall-clock span minus delay must exceed 5000 ms. For example, startTs 1000, endTs 7000
     * and delay 500 give 5500, so the result is true. A result of exactly 5000 gives false.
     */
    public boolean isTimeout() {
        return (endTs - startTs - delay) > TimeUnit.SECONDS.toMillis(5);
    }

    @Override
    public String toString() {
        return "AliveData{" +
                "startElapsedRealTime=" + startElapsedRealTime +
                ", startTs=" + startTs +
                ", endTs=" + endTs +
                ", endElapsedRealTime=" + endElapsedRealTime +
                ", isBackground=" + isBackground +
                ", session='" + session + '\'' +
                ", delay=" + delay +
                ", isForeground=" + isForeground +
                ", isScreenOn=" + isScreenOn +
                ", isUsbCharging=" + isUsbCharging +
                '}';
    }

}
