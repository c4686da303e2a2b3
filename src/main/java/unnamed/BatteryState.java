/*
 * Reports battery level, temperature, charging state and power-save mode from system services and
 * the sticky battery broadcast. Level, temperature and charging go through refreshBatteryStatus,
 * which caches them for five seconds behind a synchronized guard, so the three getters share one
 * snapshot. Power-save mode is queried on every call.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;

public class BatteryState extends BaseInfoProvider {
    private int level;
    private float temperature;
    private BatteryManager batteryManager;
    private long lastRefreshTime;
    private PowerManager mPowerManager;
    private boolean charging = false;
    /**
     * Stays -1 until the first successful broadcast read, and is kept only to derive charging.
     */
    private int status = -1;

    public BatteryState(Context context, CpuUsageSampler cpuMonitor2) {
        super(context, cpuMonitor2);
        this.lastRefreshTime = 0L;
        this.mPowerManager = (PowerManager) this.mContext.getSystemService(Context.POWER_SERVICE);
        this.batteryManager = (BatteryManager) this.mContext.getSystemService(Context.BATTERY_SERVICE);
    }

    /**
     * Returns 1 when power-save mode is on, 0 when it is off, and -1 when no PowerManager was
     * obtained.
     */
    private int readPowerSaveMode() {
        PowerManager powerManager = this.mPowerManager;
        if (powerManager != null) {
            return powerManager.isPowerSaveMode() ? 1 : 0;
        }
        return -1;
    }

    /**
     * BatteryManager.isCharging needs API 23 (M), so older releases and a missing service both
     * report false.
     */
    private boolean isBatteryCharging() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            BatteryManager batteryManager = this.batteryManager;
            if (batteryManager != null) {
                return batteryManager.isCharging();
            }
            return false;
        }
        return false;
    }

    // Re-reads the sticky battery broadcast at most once every 5 seconds
    private synchronized void refreshBatteryStatus() {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Example: after a refresh at 10000 ms, a call at 14999 ms reuses the cached values and
        // one at 15000 ms re-reads. lastRefreshTime is stamped before the read, so after a null
        // broadcast the earlier values stay and the next read waits five seconds.
        if (this.lastRefreshTime == 0 || elapsedRealtime - this.lastRefreshTime >= 5000) {
            this.lastRefreshTime = elapsedRealtime;
            // A null receiver returns the current sticky BATTERY_CHANGED intent without
            // registering anything.
            Intent registerReceiver = this.mContext.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            if (registerReceiver == null) {
                return;
            }
            this.status = registerReceiver.getIntExtra("status", -1);
            // Status 2 is BATTERY_STATUS_CHARGING and 5 is BATTERY_STATUS_FULL. A full battery
            // counts as charging only if BatteryManager confirms it.
            this.charging = this.status == 2 || (this.status == 5 && isBatteryCharging());
            this.level = registerReceiver.getIntExtra("level", 0);
            // The extra is in tenths of a degree Celsius, so 325 becomes 32.5.
            this.temperature = registerReceiver.getIntExtra("temperature", 0) / 10.0f;
        }
    }

    public int getBatteryLevel() {
        refreshBatteryStatus();
        return this.level;
    }

    public float getTemperature() {
        refreshBatteryStatus();
        return this.temperature;
    }

    public boolean isCharging() {
        refreshBatteryStatus();
        return this.charging;
    }

    public int getPowerSaveState() {
        return readPowerSaveMode();
    }
}
