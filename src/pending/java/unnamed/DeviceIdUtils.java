/*
 * Produces a device identifier. getDeviceId prefers a cloud UUID, read from system properties or
 * from a vendor class by reflection. Otherwise it builds a random 16-byte id from the clock and
 * two random numbers.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Random;

public class DeviceIdUtils {

    /**
     * 由秒级时间、纳秒计时和两个随机数拼成 16 字节后编码
     */
    public static String generateId() {
        int seconds = (int) (System.currentTimeMillis() / 1000L);
        int nanos = (int) System.nanoTime();
        int random1 = new Random().nextInt();
        int random2 = new Random().nextInt();
        // Each int becomes four bytes, laid out as seconds at 0–3, nanoTime's low 32 bits at 4–7,
        // and the two random values at 8–11 and 12–15.
        byte[] secondsBytes = ByteUtils.toBytes(seconds);
        byte[] nanosBytes = ByteUtils.toBytes(nanos);
        byte[] random1Bytes = ByteUtils.toBytes(random1);
        byte[] random2Bytes = ByteUtils.toBytes(random2);

        byte[] combined = new byte[16];
        System.arraycopy(secondsBytes, 0, combined, 0, 4);
        System.arraycopy(nanosBytes, 0, combined, 4, 4);
        System.arraycopy(random1Bytes, 0, combined, 8, 4);
        System.arraycopy(random2Bytes, 0, combined, 12, 4);

        return ByteEncoder.encode(combined, 2);
    }

    public static String getDeviceId(Context context) {
        String deviceId = null;

        // deviceId starts null, so the cloud UUID lookup always runs first.
        if (StringUtils3.isEmpty(deviceId)) {
            deviceId = getAliyunCloudUuid();
        }

        if (StringUtils3.isEmpty(deviceId)) {
            deviceId = generateId();
        }

        return deviceId;
    }

    public static String getAliyunCloudUuid() {
        String uuid = SystemProperties2.get("ro.aliyun.clouduuid", "");
        // Falls back from the first property to the second and then to reflection, stopping at the
        // first non-empty value.
        if (TextUtils.isEmpty(uuid)) {
            uuid = SystemProperties2.get("ro.sys.aliyun.clouduuid", "");
        }
        if (TextUtils.isEmpty(uuid)) {
            uuid = getCloudUuidReflect();
        }
        return uuid;
    }

    public static String getEmptyId(Context context) {
        return "";
    }

    public static String getCloudUuidReflect() {
        String uuid = "";
        try {
            Class<?> clazz = Class.forName("com.yunos.baseservice.clouduuid.CloudUUID");
            Method method = clazz.getMethod("getCloudUUID");
            uuid = (String) method.invoke(null);
        } catch (Exception e) {
        }
        // Returns "" when the class or method is absent or the call fails.
        return uuid;
    }
}
