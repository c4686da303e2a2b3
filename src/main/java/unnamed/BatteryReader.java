/*
 * Reads the instantaneous battery current from a lazily cached BatteryManager, then normalizes its
 * sign and unit by device vendor; it returns -1 when no reading is available.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class BatteryReader {
    private static BatteryManager batteryManager = null;
    private static IntentFilter batteryIntentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

    private static BatteryManager getBatteryManager(Context context) {
        // The first call's context supplies the service, which is then kept for every later call.
        if (batteryManager == null) {
            synchronized (BatteryReader.class) {
                if (batteryManager == null) {
                    batteryManager =
                            (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
                }
            }
        }
        return batteryManager;
    }

    public static float getBatteryCurrent(Context context) {
        if (context == null) {
            return -1;
        }
        BatteryManager sBatteryManager = getBatteryManager(context);
        if (sBatteryManager == null) {
            return -1;
        }
        float currentFloat = sBatteryManager.getLongProperty(
                BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);      //uA
        // Readings beyond ±1e7 are treated as invalid and reported as -1.
        if (currentFloat < -1e7f || currentFloat > 1e7f) {
            return -1;
        }
        // Example: a HiSilicon or Samsung reading of -500000 becomes -500, then 500; on Oppo,
        // 25000 becomes 25 but 800 stays 800; other devices always divide, so 1500000 becomes
        // 1500.
        if (DeviceVendorUtils.isHiSiliconDevice() ||
                DeviceVendorUtils.isSamsungDevice()) {
            //这些机型上取反后返回
            if (currentFloat < -10000) {
                currentFloat = currentFloat / 1000;        //mA
            }
            return -currentFloat;
        } else if (DeviceVendorUtils.isOppoDevice()) {
            //超过10000时才换算
            if (currentFloat > 10000) {
                currentFloat = currentFloat / 1000;
            }
        } else {
            currentFloat = currentFloat / 1000;        //mA
        }
        return currentFloat;
    }


}
