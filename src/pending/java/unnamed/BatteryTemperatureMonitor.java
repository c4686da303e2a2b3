/*
 * Samples battery temperature and charge from the system's battery-change broadcast and reports at
 * most once per configured interval. Remote config sets the upload mode and interval, while
 * setLocalEnabled turns on local logging. Each accepted broadcast snapshots the values and the top
 * activity, then posts work that notifies listeners and enqueues an APM temperature event when
 * upload is on, and logs the data when local logging is on. The receiver is registered in onInit
 * and on foregrounding. It is unregistered on backgrounding, or when config leaves both modes off.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.apm.core.ActivityLifeObserver;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class BatteryTemperatureMonitor extends AbstractPerfCollector {
    private boolean localEnabled;
    private boolean uploadEnabled = false;
    private int uploadInterval = 60;
    private long lastReportTime;
    private BroadcastReceiver batteryReceiver;
    private IntentFilter batteryFilter;
    private List<AlogUploader.BatteryListener> listeners;
    /**
     * Guards register and unregister so neither is repeated; it changes only after the platform
     * call succeeds, so a failed attempt is retried on the next call.
     */
    private boolean receiverRegistered;

    private static final class MonitorHolder {
        private static final BatteryTemperatureMonitor instance = new BatteryTemperatureMonitor();
    }

    public BatteryTemperatureMonitor() {
        this.settingKey = "battery";
    }

    private void unregisterBatteryReceiver() {
        if (!this.receiverRegistered) {
            return;
        }
        try {
            AppRuntime.getContext().unregisterReceiver(this.batteryReceiver);
            this.receiverRegistered = false;
        } catch (Exception unused) {
        }
    }

    public static BatteryTemperatureMonitor getInstance() {
        return MonitorHolder.instance;
    }

    private void registerBatteryReceiver() {
        if (this.receiverRegistered) {
            return;
        }
        try {
            AppRuntime.getContext().registerReceiver(this.batteryReceiver, this.batteryFilter);
            this.receiverRegistered = true;
        } catch (Exception unused) {
        }
    }

    @Override
    protected void onPerfConfig(JSONObject config) {
        super.onPerfConfig(config);
        this.uploadEnabled = config.optInt("temperature_enable_upload", 0) == 1;
        this.uploadInterval = config.optInt("temperature_upload_interval", 60);
        // Either mode keeps monitoring alive; only when both are off does the collector stop
        // listening for lifecycle changes and battery broadcasts.
        if (this.uploadEnabled || this.localEnabled) {
            return;
        }
        ActivityLifeObserver.getInstance().unregister(this);
        unregisterBatteryReceiver();
    }

    @Override
    protected boolean shouldCollect() {
        return false;
    }

    @Override
    protected void onInit() {
        this.batteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, final Intent intent) {
                final long elapsedRealtime = SystemClock.elapsedRealtime();
                // Throttle reports to the configured interval and skip when nothing consumes them.
                if (elapsedRealtime - BatteryTemperatureMonitor.this.lastReportTime <= BatteryTemperatureMonitor.this.uploadInterval * 1000 || (!BatteryTemperatureMonitor.this.uploadEnabled && !BatteryTemperatureMonitor.this.localEnabled)) {
                    return;
                }
                BatteryTemperatureMonitor.this.lastReportTime = elapsedRealtime;
                // The temperature extra is in tenths of a degree: 312 becomes 31.2.
                final float temperature = intent.getIntExtra("temperature", 0) / 10.0f;
                // Charge as a percentage of scale, e.g. level 45 of scale 50 gives 90.0; a missing
                // scale defaults to 100.
                final float energyPercent = (intent.getIntExtra("level", 0) * 100.0f) / intent.getIntExtra("scale", 100);
                // These values are captured on the receiver thread, but the upload and local flags
                // are read again when the posted task runs.
                final String topActivityClassName = ActivityLifeObserver.getInstance().getTopActivityClassName();
                AsyncEventManager.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject data = new JSONObject();
                            data.put("battery_temperature", temperature);
                            data.put("remaining_energy", energyPercent);
                            if (BatteryTemperatureMonitor.this.uploadEnabled) {
                                if (BatteryTemperatureMonitor.this.listeners != null && !BatteryTemperatureMonitor.this.listeners.isEmpty()) {
                                    for (Iterator<AlogUploader.BatteryListener> iterator = BatteryTemperatureMonitor.this.listeners.iterator(); iterator.hasNext(); ) {
                                        AlogUploader.BatteryListener listener = iterator.next();
                                        listener.onBatteryChanged(energyPercent, temperature, topActivityClassName);
                                    }
                                }
                                JSONObject category = new JSONObject();
                                // An empty top activity name is reported as the background scene.
                                category.put("scene", TextUtils.isEmpty(topActivityClassName) ? "background" : topActivityClassName);
                                ApmEvent event = new ApmEvent("temperature", "", data, category, null);
                                EventDispatcher.dispatch(event, false);
                                ApmEventPipeline.getInstance().enqueue(event);
                            }
                            if (BatteryTemperatureMonitor.this.localEnabled) {
                                APMLogger.log("APM-BatteryLocal", data.toString());
                            }
                        } catch (Exception unused) {
                        }
                    }
                });
            }
        };
        // Only the battery-change action is matched, and registration happens right after the
        // receiver is created.
        this.batteryFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        registerBatteryReceiver();
    }

    @Override
    protected long getSampleInterval() {
        return 0;
    }

    /**
     * Sets the local-logging mode, then runs the inherited init().
     */
    public void setLocalEnabled(boolean enabled) {
        this.localEnabled = enabled;
        init();
    }

    @Override
    public void onBackground(Activity activity) {
        super.onBackground(activity);
        unregisterBatteryReceiver();
    }

    @Override
    public void onFront(Activity activity) {
        super.onFront(activity);
        registerBatteryReceiver();
    }
}
