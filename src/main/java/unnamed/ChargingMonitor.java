/*
 * Tracks whether the device is on external power and passes each change on to registered
 * listeners. The first addListener registers a receiver for power connected and disconnected
 * broadcasts, and seeds the shared static flag from the sticky battery-status broadcast. The
 * receiver then overwrites that flag and calls every listener in list order. removeListener
 * unregisters the receiver once the list is empty, so a later addListener registers a fresh one. A
 * registration failure or a missing battery intent is reported as charging.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 充电状态监听
 */
public class ChargingMonitor {
    /**
     * Shared by all callers; it stays false until the first registration reads the real status,
     * and becomes true if registration throws.
     */
    private static boolean isCharging = false;
    /**
     * Keeps insertion order and allows duplicates, so a listener added twice is notified twice,
     * while removeListener drops only one copy.
     */
    private static List<ChargingListener> listeners = new ArrayList<>();
    private static PowerReceiver receiver;
    /**
     * Set only after registerReceiver returns, even when registration failed.
     */
    private static boolean registered = false;

    static boolean isCharging() {
        return isCharging;
    }

    /**
     * 添加监听器，返回是否充电状态。（如果注册失败，则返回true，意思是充电）
     */
    public static boolean addListener(Context context, ChargingListener chargeListener) {
        if (chargeListener == null) {
            throw new IllegalArgumentException("chargeListener can't be null");
        }
        listeners.add(chargeListener);
        // The flag is flipped after registerReceiver, so checkCharging inside it still sees false
        // and queries the battery intent instead of returning the cached value.
        if (!registered) {
            registerReceiver(context);
            registered = true;
        }
        return isCharging;
    }

    private static void registerReceiver(Context context) {
        try {
            IntentFilter filter = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
            filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            receiver = new PowerReceiver();
            context.registerReceiver(receiver, filter);
            isCharging = checkCharging(context);
        } catch (Throwable t) {
            // Any failure, including one thrown by checkCharging, leaves the monitor reporting
            // charging.
            isCharging = true;
        }
    }

    /**
     * Before registration it reads the sticky ACTION_BATTERY_CHANGED intent by registering a null
     * receiver: CHARGING or FULL gives true, DISCHARGING gives false, and no intent gives true.
     * Once registered it returns the flag the receiver maintains.
     */
    public static boolean checkCharging(Context context) {
        if (!registered) {
            Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int status = -1;
            if (batteryStatus != null) {
                status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                return status == BatteryManager.BATTERY_STATUS_CHARGING
                        || status == BatteryManager.BATTERY_STATUS_FULL;
            }
            return true;
        } else {
            return isCharging;
        }

    }

    /**
     * 删除监听器。如果都删除了，就反注册receiver
     */
    public static void removeListener(Context context, ChargingListener chargeListener) {
        if (chargeListener == null) {
            return;
        }
        listeners.remove(chargeListener);
        // The unregister failure is swallowed, which covers the case where registration had
        // failed; resetting the gate makes the next addListener register again.
        if (listeners.isEmpty()) {
            try {
                context.unregisterReceiver(receiver);
            } catch (Throwable ignored) {
            }
            registered = false;
        }
    }

    /**
     * 充电变化监听接口
     */
    public interface ChargingListener {
        /**
         * 充电变化监听
         *
         * @param isCharging true表示正在充电，false表示没有充电
         */
        void onChargingChanged(boolean isCharging);
    }

    /**
     * Ignores every other action; it sets the flag before notifying, so isCharging() read inside a
     * callback already shows the new state.
     */
    private static class PowerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
                isCharging = true;
                for (ChargingListener listener : listeners) {
                    listener.onChargingChanged(isCharging());
                }
            } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
                isCharging = false;
                for (ChargingListener listener : listeners) {
                    listener.onChargingChanged(isCharging());
                }
            }
        }
    }
}
