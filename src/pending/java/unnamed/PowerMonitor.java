/*
 * Reports process CPU speed, battery drain and per-scene CPU speed as events through
 * CommonEventReporter. A JSON config switches it on and sets three intervals. onStart calls the
 * three reporters in turn; the battery and per-scene reporters skip themselves until their own
 * interval has passed. Every foreground or background change bumps switchCount, and a CPU or
 * battery sample is reported only if the count is unchanged since the previous sample, so each
 * reported span lies within a single app state.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.BatteryManager;
import android.os.SystemClock;

import com.bytedance.apm.core.ActivityLifeObserver;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class PowerMonitor extends AbstractPerfCollector {
    // 5min
    private long batteryIntervalMs;
    /**
     * All three intervals stay 0 until onPerfConfig enables the monitor; a 0 battery or upload
     * interval means those checks never skip.
     */
    private long cpuIntervalMs;
    private long procCpuUploadIntervalMs;
    private boolean enabled;
    private final ConcurrentHashMap<String, Long> sceneTimestamps = new ConcurrentHashMap<>();
    private final LinkedList<SceneRecord> sceneRecords = new LinkedList<>();
    private final LinkedList<SceneRecord> procCpuRecords = new LinkedList<>();
    private long lastProcCpuUploadTime;

    private static final class InstanceHolder {
        private static final PowerMonitor INSTANCE = new PowerMonitor();
    }

    /**
     * Samplers store this count with each baseline and compare it on the next sample; a mismatch
     * means the app changed state in between.
     */
    private int switchCount = 0;

    public PowerMonitor() {
        this.settingKey = "battery";
    }

    public static PowerMonitor getInstance() {
        return InstanceHolder.INSTANCE;
    }

    // if pid constant, cpu speed = diff cpu time / diff time

    long lastCpuTime = 0;
    long lastCpuCheckTime = 0;
    int lastSwitchCount = 0;

    // battery
    int lastBatteryLevel = 0;
    long lastBatteryCheckTime = 0;
    long lastBatterySwitchCount = 0;

    private void checkBattery() {
        long now = SystemClock.uptimeMillis();
        // The first call always passes, because lastBatteryCheckTime starts at 0.
        if (this.lastBatteryCheckTime + this.batteryIntervalMs > now) {
            return;
        }
        long diff = now - this.lastBatteryCheckTime;
        this.lastBatteryCheckTime = now;
        BatteryManager bm = (BatteryManager) ApmApplicationHolder.getApplication().getSystemService(Context.BATTERY_SERVICE);
        int battery = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        // On the first check lastBatteryLevel is 0, so diff2 equals the positive capacity and
        // nothing is reported; that call only seeds the baseline.
        int diff2 = battery - lastBatteryLevel;
        // Reports only a drop or no change, measured in the foreground with no state switch. For
        // example, 80 then 77 gives diff2 = -3, reported as battery 3 over diff milliseconds.
        if (lastBatterySwitchCount == this.switchCount && !isBackground() && diff2 <= 0) {
            diff2 = Math.abs(diff2);
            if (diff2 <= 100) {
                try {
                    JSONObject metric = new JSONObject();
                    metric.put("battery", Math.abs(diff2));
                    metric.put("duraion", diff);
                    CommonEventReporter.reportEventWithSub("apm_battery_monitor", null, metric, null);
                } catch (Exception e) {
                }
            }
        }
        // The baseline is updated even when nothing is reported, so the next interval starts from
        // this reading.
        this.lastBatteryLevel = battery;
        this.lastBatterySwitchCount = this.switchCount;
    }

    private void reportProcCpu() {
        long now = SystemClock.uptimeMillis();
        if (this.lastProcCpuUploadTime + this.procCpuUploadIntervalMs > now) {
            return;
        }
        this.lastProcCpuUploadTime = now;
        // Holding the list's lock across the loop and clear keeps code that synchronizes on the
        // same list from adding a record between sending and clearing, where it would be dropped
        // unsent.
        synchronized (this.procCpuRecords) {
            for (SceneRecord sceneRecord : procCpuRecords) {
                try {
                    JSONObject category = new JSONObject();
                    category.put("scene", sceneRecord.sceneName);
                    JSONObject metric = new JSONObject();
                    metric.put("cpu_speed", sceneRecord.getCpuSpeed());
                    CommonEventReporter.reportEventWithSub("apm_proc_cpu_info", category, metric, null);
                } catch (Exception e) {
                }
            }
            // The list is cleared even if some records failed, because each failure was caught per
            // record.
            procCpuRecords.clear();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        reportCpuSpeed();
        checkBattery();
        this.reportProcCpu();
    }

    @Override
    protected void onPerfConfig(JSONObject config) {
        // Only an explicit 1 enables the monitor. Defaults are 60 s for CPU, 5 min for battery and
        // 2 min for per-scene CPU upload.
        boolean enabled = 1 == config.optInt("power_monitor_enable", 0);
        if (enabled) {
            this.enabled = true;
            this.cpuIntervalMs = config.optLong("power_cpu_monitor_interval", 60 * 1000);
            this.batteryIntervalMs = config.optLong("power_battery_monior_interval", 5 * 60 * 1000);
            this.procCpuUploadIntervalMs = config.optLong("power_proc_cpu_upload_interval", 2 * 60 * 1000);
        } else {
            this.enabled = false;
            // Disabling also unregisters this instance from the activity lifecycle observer and
            // removes it as a time listener.
            ActivityLifeObserver.getInstance().unregister(this);
            AsyncEventManager.getInstance().removeTimeListener(this);
        }
    }

    @Override
    protected boolean shouldCollect() {
        return this.enabled;
    }

    @Override
    protected void onStop2() {
        super.onStop2();
    }

    @Override
    protected long getSampleInterval() {
        return this.cpuIntervalMs;
    }

    public void reportCpuSpeed() {
        long cpuTime = SystemInfo.getCurrentProcessCpuTime();
        long now = SystemClock.uptimeMillis();
        // The first call, where lastCpuCheckTime is 0, and any call after a state switch only
        // record a baseline.
        if (this.lastCpuCheckTime != 0 && this.lastSwitchCount == this.switchCount) {
            // diff is elapsed minutes, so speed is CPU time per minute. For example, 1200 units of
            // CPU time over 30000 ms is 0.5 min, giving 2400.
            double diff = (now - this.lastCpuCheckTime) / (60.0 * 1000);
            if (diff > 0) {
                double speed = (cpuTime - lastCpuTime) / diff;

                // Rounds to two decimals: 123.456 becomes 12345.6, rounds to 12346, then gives
                // 123.46.
                speed = Math.round(speed * 100) / 100.0;
                try {
                    JSONObject category = new JSONObject();
                    category.put("status", isBackground() ? "background" : "foreground");

                    JSONObject metric = new JSONObject();
                    metric.put("cpu_speed_min", speed);

                    CommonEventReporter.reportEventWithSub("apm_cpu_speed", category, metric, null);
                } catch (Exception e) {
                }
            }
        }
        // cpu
        lastSwitchCount = this.switchCount;
        // The baseline is refreshed on every call, whether or not anything was reported.
        lastCpuTime = cpuTime;
        lastCpuCheckTime = now;
    }

    @Override
    public void onBackground(Activity activity) {
        super.onBackground(activity);
        this.switchCount++;
    }

    @Override
    public void onFront(Activity activity) {
        super.onFront(activity);
        this.switchCount++;
    }

    /**
     * One scene's start and end times with the process CPU time at each end; the differences give
     * the CPU used and the elapsed time.
     */
    private static class SceneRecord {
        public String sceneName;
        public long startTime;
        public long startCpuTime;
        public long endTime;
        public long endCpuTime;

        public long getCpuTime() {
            return endCpuTime - startCpuTime;
        }

        public long getDuration() {
            return endTime - startTime;
        }

        public double getCpuSpeed() {
            // The interval is in seconds; a zero or negative duration returns 0 instead of
            // dividing by zero. For example, 500 CPU time over 2000 ms gives 250.0.
            double interval = getDuration() / 1000.0;
            if (interval > 0) {
                long cpu = getCpuTime();
                return Math.round((double) cpu / interval) * 100 / 100.0;
            }
            return 0;
        }

        @Override
        public String toString() {
            return String.format("Scene{ name=%s, cpu=%s ms, dur=%s ms, speed=%s", sceneName,
                    getCpuTime(), getDuration(), getCpuSpeed());
        }
    }
}
