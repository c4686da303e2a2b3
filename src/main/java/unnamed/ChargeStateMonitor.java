/*
 * Tracks whether the device is on external power and pushes changes to registered listeners,
 * keeping all state in static fields. The first registerListener call installs a PowerReceiver for
 * the connect and disconnect broadcasts and seeds the cached flag from the sticky battery
 * broadcast; later calls only add to the list. PowerReceiver updates the flag and notifies each
 * listener. Removing the last listener unregisters the receiver, and isPowerConnected then queries
 * the battery broadcast again.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.ArrayList;
import java.util.List;

public class ChargeStateMonitor {
    private static boolean charging;
    private static List<ChargeListener> listeners;
    /**
     * True from the first listener registration until the last listener is removed; while true,
     * isPowerConnected returns the cached flag instead of querying.
     */
    private static boolean registered;
    private static PowerReceiver powerReceiver;

    public interface ChargeListener {
        void onChargeChanged(boolean charging);
    }

    static {
        charging = false;
        registered = false;
        listeners = new ArrayList();
    }

    static boolean isCharging() {
        return charging;
    }

    public static boolean registerListener(Context context, ChargeListener chargeListener) {
        if (chargeListener == null) {
            throw new IllegalArgumentException("chargeListener can't be null");
        }
        listeners.add(chargeListener);
        // registered is set only after registerReceiver returns, so the isPowerConnected call
        // inside it still reads the battery broadcast rather than the cached flag.
        if (!registered) {
            registerReceiver(context);
            registered = true;
        }
        // Returns the cached state so the caller has a starting value before any broadcast
        // arrives.
        return charging;
    }

    private static void registerReceiver(Context context) {
        try {
            IntentFilter intentFilter = new IntentFilter("android.intent.action.ACTION_POWER_CONNECTED");
            intentFilter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
            powerReceiver = new PowerReceiver();
            context.registerReceiver(powerReceiver, intentFilter);
            charging = isPowerConnected(context);
        } catch (Throwable th) {
            // Any failure while registering or querying leaves the monitor assuming power is
            // connected.
            charging = true;
        }
    }

    public static boolean isPowerConnected(Context context) {
        if (registered) {
            return charging;
        }
        // Stays true when no battery broadcast is returned, so a null intent counts as connected.
        boolean connected = true;
        Intent intent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        if (intent != null) {
            int status = intent.getIntExtra("status", -1);
            // Any other value, including a missing status (-1), counts as not charging.
            if (status != BatteryManager.BATTERY_STATUS_CHARGING && status != BatteryManager.BATTERY_STATUS_FULL) {
                connected = false;
            }
        }
        return connected;
    }

    public static void unregisterListener(Context context, ChargeListener chargeListener) {
        if (chargeListener == null) {
            return;
        }
        listeners.remove(chargeListener);
        if (listeners.isEmpty()) {
            // Failures from unregisterReceiver are swallowed, so registered is still cleared.
            try {
                context.unregisterReceiver(powerReceiver);
            } catch (Throwable th) {
            }
            registered = false;
        }
    }

    private static class PowerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("android.intent.action.ACTION_POWER_CONNECTED".equals(action)) {
                ChargeStateMonitor.charging = true;
                for (ChargeListener chargeListener : ChargeStateMonitor.listeners) {
                    // Each listener receives the new flag, read back through isCharging after the
                    // assignment.
                    chargeListener.onChargeChanged(ChargeStateMonitor.isCharging());
                }
            } else if ("android.intent.action.ACTION_POWER_DISCONNECTED".equals(action)) {
                ChargeStateMonitor.charging = false;
                for (ChargeListener chargeListener2 : ChargeStateMonitor.listeners) {
                    chargeListener2.onChargeChanged(ChargeStateMonitor.isCharging());
                }
            }
        }
    }
}
