package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * The battery level a crash report records, read from the system's last battery broadcast.
 */
public class BatteryInfo {
    private final Context context;

    public BatteryInfo(Context context) {
        this.context = context;
    }

    /** The battery level in percent, or 0 when it can't be read. */
    public int getBatteryLevel() {
        try {
            Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (intent == null) {
                return 0;
            }
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            return scale <= 0 ? 0 : level * 100 / scale;
        } catch (Throwable e) {
            return 0;
        }
    }
}
