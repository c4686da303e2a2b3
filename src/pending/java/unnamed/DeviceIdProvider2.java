/*
 * Returns the device record's ID, or a fixed fallback string when there is no record or its ID is
 * empty; getUniqueId only delegates.
 */
package unnamed;

import android.content.Context;

public class DeviceIdProvider2 {
    public static String getDeviceId(Context context) {
        DeviceRecord record = DeviceIdentity.getOrCreate(context);
        return record != null && !StringUtils3.isEmpty(record.getId()) ? record.getId() : "ffffffffffffffffffffffff";
    }

    /**
     * @deprecated Use {@link #getDeviceId(Context)} instead.
     */
    @Deprecated
    public static String getUniqueId(Context context) {
        return getDeviceId(context);
    }
}
