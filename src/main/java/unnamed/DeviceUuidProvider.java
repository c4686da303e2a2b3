/*
 * Holds a cloud UUID that is read once from Android system properties on YunOS-style devices and
 * shared through one lazily built instance. The constructor checks the device type and reads the
 * primary property. It reads the secondary property only when the first comes back null or empty,
 * and getCloudUuid returns the stored value.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class DeviceUuidProvider {
    private static volatile DeviceUuidProvider instance;
    private String cloudUuid;

    /**
     * On any other device cloudUuid stays null.
     */
    private DeviceUuidProvider() {
        if (!isYunOsDevice()) {
            return;
        }
        this.cloudUuid = readAliyunCloudUuid();
        if (!TextUtils.isEmpty(this.cloudUuid)) {
            return;
        }
        this.cloudUuid = readSysAliyunCloudUuid();
    }

    private static String readAliyunCloudUuid() {
        return getSystemProperty("ro.aliyun.clouduuid", "false");
    }

    private static String readSysAliyunCloudUuid() {
        return getSystemProperty("ro.sys.aliyun.clouduuid", "false");
    }

    /**
     * Reflection lets this compile without the hidden SystemProperties API, and any failure, such
     * as the class being absent, returns defaultValue.
     */
    private static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getMethod("get", String.class, String.class);
            return (String) method.invoke(null, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @SuppressLint({"DefaultLocale"})
    private static boolean isYunOsDevice() {
        try {
            // Detection reads JVM system properties: a VM name containing lemur in any letter
            // case, or any ro.yunos.version value at all.
            return (System.getProperty("java.vm.name") != null && System.getProperty("java.vm.name").toLowerCase().contains("lemur")) || System.getProperty("ro.yunos.version") != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static DeviceUuidProvider getInstance() {
        if (instance == null) {
            synchronized (DeviceUuidProvider.class) {
                if (instance == null) {
                    instance = new DeviceUuidProvider();
                }
            }
        }
        return instance;
    }

    public String getCloudUuid() {
        return this.cloudUuid;
    }
}
