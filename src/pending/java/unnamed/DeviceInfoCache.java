/*
 * Builds a device description from a provider string plus the device id, MAC address and current
 * time. It stamps the result with an Adler-32 checksum and caches it in a static field.
 * getDeviceInfo is the entry point: it returns the cached object, or calls buildDeviceInfo.
 * buildDeviceInfo sets every field before asking computeChecksum for the checksum.
 */
package unnamed;

import android.content.Context;

import java.util.zip.Adler32;

public class DeviceInfoCache {
    public static final Object lock = new Object();
    public static DeviceInfo cachedInfo;

    // Adler-32 over the concatenated fields; 0 when there is nothing to hash.
    public static long computeChecksum(DeviceInfo deviceInfo) {
        long checksum = 0;
        if (deviceInfo != null) {
            // The timestamp enters the text as decimal digits, so two builds made at different
            // times produce different checksums.
            String text = String.format("%s%s%s%s%s", deviceInfo.getDeviceId(), deviceInfo.getMacAddress(), deviceInfo.getTimestamp(), deviceInfo.getInfo(), deviceInfo.getClientId());
            if (!StringUtil.isEmpty(text)) {
                Adler32 adler32 = new Adler32();
                adler32.reset();
                // The bytes use the platform default charset, so the checksum depends on it.
                adler32.update(text.getBytes());
                checksum = adler32.getValue();
            }
        }
        return checksum;
    }

    public static DeviceInfo buildDeviceInfo(Context context) {
        if (context != null) {
            synchronized (lock) {
                String deviceInfo = InfoProvider.getInstance(context).readInfo();
                if (!StringUtil.isEmpty(deviceInfo)) {
                    // Only one trailing newline is removed.
                    if (deviceInfo.endsWith("\n")) {
                        deviceInfo = deviceInfo.substring(0, deviceInfo.length() - 1);
                    }

                    String deviceId = DeviceIds.getDeviceId(context);
                    String macAddress = DeviceIds.getMacAddress(context);
                    long timestamp = System.currentTimeMillis();
                    DeviceInfo deviceInfoObj = new DeviceInfo();
                    deviceInfoObj.setDeviceId(deviceId);
                    // The device id is also used as the client id.
                    deviceInfoObj.setClientId(deviceId);
                    deviceInfoObj.setTimestamp(timestamp);
                    deviceInfoObj.setMacAddress(macAddress);
                    deviceInfoObj.setInfo(deviceInfo);

                    // The checksum must come after all the setters because it covers every field
                    // they fill.
                    long checksum = computeChecksum(deviceInfoObj);
                    deviceInfoObj.setChecksum(checksum);

                    return deviceInfoObj;
                }
            }
        }

        return null;
    }

    /**
     * This locks the class, while buildDeviceInfo locks the separate lock object. A null build
     * result is cached as null, so the next call with a context tries the build again.
     */
    public static synchronized DeviceInfo getDeviceInfo(Context context) {
        if (cachedInfo != null) {
            return cachedInfo;
        } else if (context != null) {
            cachedInfo = buildDeviceInfo(context);
            return cachedInfo;
        } else {
            return null;
        }
    }
}
