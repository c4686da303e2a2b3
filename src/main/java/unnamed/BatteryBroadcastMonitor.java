/*
 * Keeps a single, lazily created holder of the latest battery temperature, charge status and plug
 * state taken from BATTERY_CHANGED broadcasts. The constructor builds a receiver together with a
 * filter for that action. The receiver overwrites the fields on each intent, and the getters
 * return whatever was last stored, or zero before any broadcast arrives.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class BatteryBroadcastMonitor {
    private int plugged;
    private IntentFilter batteryFilter;
    private BroadcastReceiver receiver;
    private float temperature;
    private int status;
    public static BatteryBroadcastMonitor getInstance() {
        return InstanceHolder.instance;
    }

    private void initReceiver() {
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                // The extra is in tenths of a degree, so 325 becomes 32.5; a missing extra gives
                // 0.
                BatteryBroadcastMonitor.this.temperature = ((float) intent.getIntExtra("temperature", 0)) / 10.0f;
                // A missing status defaults to 1 and a missing plugged value to -1.
                BatteryBroadcastMonitor.this.status = intent.getIntExtra("status", 1);
                BatteryBroadcastMonitor.this.plugged = intent.getIntExtra("plugged", -1);
            }
        };
        this.batteryFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
    }

    public float getTemperature() {
        return this.temperature;
    }

    public int getStatus() {
        return this.status;
    }

    private BatteryBroadcastMonitor() {
        initReceiver();
    }

    /**
     * The JVM creates the instance when this holder class is first initialized, on the first
     * getInstance call, and makes it exactly once.
     */
    private static class InstanceHolder {
        private static final BatteryBroadcastMonitor instance = new BatteryBroadcastMonitor();
    }
}
