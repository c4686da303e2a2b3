/*
 * Builds and caches a DeviceInfo record. createInfo fills it from the version reader, the device
 * id helpers and the current time, then stamps it with an Adler-32 checksum of those fields.
 * getOrCreate keeps the first non-null result in cachedInfo, and later calls return that same
 * record.
 */
package unnamed;

import android.content.Context;

import java.util.zip.Adler32;

public class DeviceIdentity {
    public static final Object lock = new Object();
    public static DeviceInfo cachedInfo;

    /**
     * Joins device id, version, timestamp, user id and client id with no separators and returns
     * their Adler-32 value. Null info gives 0. getBytes uses the platform default charset.
     */
    public static long computeChecksum(DeviceInfo info) {
        if (info != null) {
            String combined = String.format("%s%s%s%s%s", info.getDeviceId(), info.getVersion(), info.getTimestamp(), info.getUserId(), info.getClientId());
            if (!StringUtils3.isEmpty(combined)) {
                Adler32 adler = new Adler32();
                adler.reset();
                adler.update(combined.getBytes());
                return adler.getValue();
            }
        }
        return 0L;
    }

    public static DeviceInfo createInfo(Context context) {
        if (context != null) {
            synchronized (lock) {
                String version = VersionReader.getInstance(context).readVersion();
                if (!StringUtils3.isEmpty(version)) {
                    // Drops only one trailing newline.
                    if (version.endsWith("\n")) {
                        version = version.substring(0, version.length() - 1);
                    }
                    DeviceInfo info = new DeviceInfo();
                    long timestamp = System.currentTimeMillis();
                    String deviceId = DeviceIdUtils.getDeviceId(context);
                    String userId = DeviceIdUtils.getEmptyId(context);
                    info.setDeviceId(deviceId);
                    // Client id is set to the same value as the device id.
                    info.setClientId(deviceId);
                    info.setTimestamp(timestamp);
                    info.setUserId(userId);
                    info.setVersion(version);
                    // The checksum is computed last so it covers every field set above.
                    info.setChecksum(computeChecksum(info));
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * When createInfo returns null, for example on an empty version, cachedInfo stays null and the
     * next call tries again.
     */
    public static synchronized DeviceInfo getOrCreate(Context context) {
        DeviceInfo info = cachedInfo;
        if (info != null) {
            return info;
        }
        if (context != null) {
            cachedInfo = createInfo(context);
            return cachedInfo;
        }
        return null;
    }
}
