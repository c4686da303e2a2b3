/*
 * Reports battery current as a performance event through the AbstractPerfCollector base.
 * onPerfConfig enables it from the energy_enable setting. onFront and onBackground add it to and
 * remove it from AsyncEventManager's time listeners. onStart builds and reports the event when the
 * conditions hold.
 */
package unnamed;

import android.app.Activity;

import com.bytedance.apm.core.ActivityLifeObserver;

import org.json.JSONException;
import org.json.JSONObject;

public class BatteryMonitor2 extends AbstractPerfCollector {
    /**
     * Static, so every instance shares it; readings below this value are not reported.
     */
    private static int batteryThreshold = 10;
    private boolean energyEnabled;

    public BatteryMonitor2() {
        settingKey = "battery";
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Reports only while enabled, in the foreground and not charging, with a reading at or
        // above the threshold; the top activity's class name is recorded as the scene.
        if (energyEnabled && !isBackground()) {
            boolean charging = ChargeStateMonitor.isPowerConnected(AppRuntime.getContext());
            if (charging) {
                return;
            }
            float bc = BatteryReader.getBatteryCurrent(AppRuntime.getContext());
            if (bc < batteryThreshold) {
                return;
            }
            // A JSONException while building the payload is ignored, and nothing is reported.
            try {
                JSONObject timing = new JSONObject();
                timing.put("timing_current", bc);
                JSONObject extra = new JSONObject();
                extra.put("scene", ActivityLifeObserver.getInstance().getTopActivityClassName());
                PerformanceEvent performanceEvent = new PerformanceEvent("battery", "", timing, extra, null);
                report(performanceEvent);
            } catch (JSONException e) {
            }
        }
    }

    @Override
    protected void onPerfConfig(JSONObject apmConfig) {
        // Only the exact value 1 enables; a missing key defaults to 0.
        energyEnabled = apmConfig.optInt("energy_enable", 0) == 1;
    }

    @Override
    protected boolean shouldCollect() {
        return energyEnabled;
    }

    @Override
    protected long getSampleInterval() {
        // 300000 ms, which is five minutes.
        return 300000L;
    }

    @Override
    public void onBackground(Activity activity) {
        super.onBackground(activity);
        // Going to the background stops time callbacks; onFront adds them back only when enabled.
        AsyncEventManager.getInstance().removeTimeListener(this);
    }

    @Override
    public void onFront(Activity activity) {
        super.onFront(activity);
        if (energyEnabled) {
            AsyncEventManager.getInstance().addTimeListener(this);
        }
    }
}
