/*
 * Holds battery samples by scene and, when onStart runs, turns each one into a "battery"
 * performance event, dispatches and records it, then empties the map. The config decides whether
 * it runs: any energy_enable value other than 1 unregisters it from lifecycle and timer callbacks;
 * otherwise the sample and upload intervals are read. Charging and moving to the background both
 * end the current scene under the lock. Collection is allowed only in the foreground.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.apm.core.ActivityLifeObserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects battery energy samples per scene and reports them.
 */
public class BatteryMonitor extends AbstractPerfCollector implements ChargeStateMonitor.ChargeListener {

    private int sampleIntervalMs;
    private CopyOnWriteArrayList<Long> timestamps;
    /**
     * Defaults to 2*60*1000 = 120000 ms. getSampleInterval returns this value, so it sets the
     * collector's period.
     */
    private long uploadIntervalMs;
    private boolean energyEnabled;
    /**
     * Makes stopCollecting calls from the charge callback and the background callback run one at a
     * time.
     */
    private final Object lock = new Object();
    private long sceneStartTime = 0;
    private float startBatteryLevel = 0;
    private long lastSampleTime = 0;
    private long sampleCount = 0;
    private DeviceStatsManager batteryHelper;
    private String currentScene;
    /**
     * Follows the charge state: set true while the device is charging.
     */
    private boolean collecting;
    private Stoppable stopListener;

    /**
     * A concurrent map keyed by scene name; onStart reads all of it and then clears it.
     */
    private ConcurrentHashMap<String,BatterySample> samplesByScene = new ConcurrentHashMap<>();

    private BatteryMonitor() {
        batteryHelper = DeviceStatsManager.getInstance();
        timestamps = new CopyOnWriteArrayList<>();
        // When its stop callback fires, it clears only the scene start time and the battery level.
        stopListener = new Stoppable() {
            @Override
            public void onStop() {
                resetCounters();
            }
        };
        settingKey = "battery";
    }

    /**
     * Checking currentScene turns repeat calls into no-ops once the scene is cleared; both callers
     * hold the lock.
     */
    private void stopCollecting() {
        if (!TextUtils.isEmpty(currentScene)) {
            currentScene = null;
            AsyncEventManager.getInstance().removeTimeListener(this);
            ReportHelper.reset();
            resetCounters();
        }
    }

    /**
     * lastSampleTime and sampleCount are not reset here.
     */
    private void resetCounters() {
        sceneStartTime = 0;
        startBatteryLevel = 0;
    }

    public static BatteryMonitor getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each scene becomes one event. A JSONException skips only that entry, and the map is
        // cleared after the loop in either case.
        for (Map.Entry<String,BatterySample> entry : samplesByScene.entrySet()) {
            JSONObject valueObj;
            JSONObject extraObj;
            try {
                valueObj = new JSONObject();
                extraObj = new JSONObject();
                extraObj.put("scene", entry.getKey());
                valueObj.put("current", entry.getValue().getCurrent());
                valueObj.put("capacity", entry.getValue().getCapacity());
                JSONObject stsObj = new JSONObject();
                stsObj.put("cpu_time", entry.getValue().getCpuTime());
                stsObj.put("traffic", entry.getValue().getTraffic());
                stsObj.put("loc", entry.getValue().getLoc());
                PerformanceEvent event = new PerformanceEvent("battery", "", valueObj, extraObj, stsObj);
                EventDispatcher.dispatch(event, false);
                ApmEventPipeline.getInstance().record(event);
            } catch (JSONException e) {
            }
        }
        samplesByScene.clear();
    }

    @Override
    public void onChargeChanged(boolean isCharging) {
        // Plugging in stops collection; unplugging only changes the flag.
        collecting = isCharging;
        if (isCharging) {
            synchronized (lock) {
                stopCollecting();
            }
        }
    }

    @Override
    protected void onPerfConfig(JSONObject cfg) {
        // A missing key counts as 0 and disables it. The early return keeps the interval values
        // from before.
        boolean enabled = cfg.optInt("energy_enable", 0) == 1;
        energyEnabled = enabled;
        if (!enabled) {
            ActivityLifeObserver.getInstance().unregister(this);
            AsyncEventManager.getInstance().removeTimeListener(this);
            return;
        }
        sampleIntervalMs = cfg.optInt("battery_energy_sample_interval", 3000);
        uploadIntervalMs = cfg.optLong("battery_energy_upload_interval", 2*60*1000);
    }

    @Override
    protected boolean shouldCollect() {
        return !isBackground();
    }

    @Override
    protected void onInit() {
        // Registering the listener also returns the present charge state, which sets the starting
        // flag.
        boolean isCharging = ChargeStateMonitor.registerListener(AppRuntime.getContext(), this);
        collecting = isCharging;
    }

    @Override
    protected void onStop2() {
        super.onStop2();
    }

    @Override
    protected long getSampleInterval() {
        return uploadIntervalMs;
    }

    @Override
    public void onBackground(Activity activity) {
        super.onBackground(activity);
        // The listener is removed here even when no scene is active; stopCollecting removes it
        // again only if one is.
        AsyncEventManager.getInstance().removeTimeListener(this);
        synchronized (lock) {
            stopCollecting();
        }
    }

    @Override
    public void onFront(Activity activity) {
        super.onFront(activity);
    }

    /**
     * A plain holder read by onStart; getLoc turns the builder into a string.
     */
    public class BatterySample {
        float current;
        long cpuTime;
        long traffic;
        long capacity;
        StringBuilder loc;
        long getCpuTime() {
            return cpuTime;
        }
        public long getCapacity() { return capacity; }
        float getCurrent() {
            return current;
        }
        String getLoc() {
            return loc.toString();
        }
        long getTraffic() { return traffic; }
    }

    /**
     * Class loading creates the instance lazily and once, on the first getInstance call.
     */
    private static final class InstanceHolder {
        private static final BatteryMonitor instance = new BatteryMonitor();
    }
}
