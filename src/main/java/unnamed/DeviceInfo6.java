/*
 * Static helpers that report fields from android.os.Build, read system properties by reflection,
 * and guess whether the app runs on an emulator or a rooted device. isEmulator checks the build
 * strings first, then the telephony device id, and last the secure android id. The device id and
 * secure setting reads go through private wrappers. Each wrapper passes its call through a
 * HeliosHookDispatcher before and after the call, and the dispatcher may replace the result. The
 * class holds no state beyond one shared instance.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.lang.reflect.Method;

public final class DeviceInfo6 {

    public static String getBoard() {
        return Build.BOARD;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getDevice() {
        return Build.DEVICE;
    }

    public static String getDisplay() {
        return Build.DISPLAY;
    }

    public static String getIncrementalVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getProduct() {
        return Build.PRODUCT;
    }

    public static String getReleaseVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getTags() {
        return Build.TAGS;
    }

    public static String getSdkVersion() {
        // Build.VERSION.SDK is the API level in string form.
        return Build.VERSION.SDK;
    }

    public static String getPlatform() {
        return "android";
    }

    /**
     * Returns "0" when the property is absent or the reflective read fails.
     */
    public static String getQemuProperty() {
        return getSystemProperty("ro.kernel.qemu", "0");
    }

    /**
     * Created when the class loads and returned by getInstance. Every other member is static, so
     * this instance carries no state.
     */
    public static DeviceInfo6 instance = new DeviceInfo6();

    // Looks for emulator traces in the build fields, the device id and the android id
    public static boolean isEmulator(Context context) {
        try {
            // A match on any one of these strings returns true before the telephony service is
            // consulted.
            if (Build.HARDWARE.contains("goldfish") || 
                    Build.PRODUCT.contains("sdk") || 
                    Build.FINGERPRINT.contains("generic")) {
                return true;
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without a telephony service, the answer rests on the android id alone, and a blank
            // id counts as an emulator.
            if (tm == null) {
                String aid = getSecureSetting(context.getContentResolver(), "android_id");
                return StringUtils5.isBlank(aid);
            }
            String id = getDeviceId(tm);
            // A null or empty device id is treated as an emulator outright.
            if (id == null || id.length() == 0) {
                return true;
            }

            // A device id made only of blanks and zeros counts as fake
            int length = id.length();
            // For "000 0", every character is a blank or a '0', so the loop ends and true is
            // returned. For "00A1", the 'A' ends the scan and the android id decides the result.
            for (int i = 0; i < length; i++) {
                if (!Character.isWhitespace(id.charAt(i))) {
                    if (id.charAt(i) == '0')
                        continue;
                    String aid = getSecureSetting(context.getContentResolver(), "android_id");
                    return StringUtils5.isBlank(aid);
                }
            }
            return true;

        } catch (Exception e) {}
        return false;
    }
    

    // Routes the call through the hook dispatcher, which may supply the result instead
    private static String getDeviceId(TelephonyManager manager) {
        HeliosHookDispatcher localHookDispatcherService = new HeliosHookDispatcher();
        String className = "android/telephony/TelephonyManager";
        String methodName = "getDeviceId";
        Object[] parameters = new Object[0];
        OptionItem methodDesc = new OptionItem(false, "()Ljava/lang/String;");
        
        FlaggedValue flaggedValue = localHookDispatcherService
                .dispatchPreInvoke(
                        101600,
                        className,methodName,
                        manager,
                        parameters,"java.lang.String",methodDesc);
        
        // When the value is flagged, the real getDeviceId call is skipped. The post hook then
        // receives a null result and false, and the dispatcher's value is cast to String.
        if (flaggedValue.isFlag()) {
            localHookDispatcherService
                    .notifyPostInvoke(
                            101600,
                            className,
                            methodName,
                            manager,
                            parameters,
                            null,
                            methodDesc,
                            false);

            return (String)flaggedValue.getValue();
        }
        
        // Otherwise the real value is read and reported to the post hook with true before it is
        // returned.
        String result = manager.getDeviceId();
        localHookDispatcherService
                .notifyPostInvoke(
                        101600,
                        className,
                        methodName,
                        manager,
                        parameters,
                        result,
                        methodDesc,
                        true);
        return result;
    }
    

    // Routes the call through the hook dispatcher, which may supply the result instead
    private static String getSecureSetting(ContentResolver resolver,String key) {
        HeliosHookDispatcher localHookDispatcherService = new HeliosHookDispatcher();
        String className = "android/provider/Settings$Secure";
        String methodName = "getString";
        // Settings.Secure.getString is static, so the declaring class goes to the hooks in the
        // place where getDeviceId passes its receiver.
        Class<?> declaringClass = Settings.Secure.class;
        Object[] parameters = new Object[] { resolver, key };
        OptionItem methodDesc = new OptionItem(false, "(Landroid/content/ContentResolver;Ljava/lang/String;)Ljava/lang/String;");
        FlaggedValue FlaggedValue = localHookDispatcherService
                .dispatchPreInvoke(
                        102004,
                        className,methodName,
                        declaringClass,
                        parameters,
                        "java.lang.String",
                        methodDesc);
        
        // This follows the same pattern as getDeviceId: a flagged value replaces the real lookup,
        // and the post hook gets null and false.
        if (FlaggedValue.isFlag()) {
            localHookDispatcherService.notifyPostInvoke(
                    102004,
                    className,
                    methodName,
                    declaringClass,
                    parameters,
                    null,
                    methodDesc,
                    false);
            return (String) FlaggedValue.getValue();
        }
        String result = Settings.Secure.getString(resolver, key);
        localHookDispatcherService.notifyPostInvoke(
                102004,
                className,
                methodName,
                declaringClass,
                parameters,
                result,
                methodDesc,
                true);
        return result;
    }

    public static String getSystemProperty(String key, String defaultValue) {
        String ret;
        try {
            // android.os.SystemProperties is not public API, so it is reached by reflection. The
            // static get(String, String) method is invoked with a null receiver.
            Class<?> SystemProperties = Class
                    .forName("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("get", String.class,
                    String.class);
            ret = ((String) get.invoke(null, key, defaultValue));
            return ret;
        } catch (Exception e) {
            ret = defaultValue;
        }
        return ret;

    }

    public static boolean isRooted() {
        String[] paths = {
                "/system/bin/",
                "/system/xbin/",
                "/system/sbin/",
                "/sbin/",
                "/vendor/bin/"};
        // Looks for an su file in each listed directory, and the first one found returns true.
        for (int i = 0; i < paths.length; i++) {
            try {
                File file = new File(paths[i] + "su");
                if (file.exists()) {
                    return true;
                }
            } catch (Exception e) {
                // An exception from building or checking a path stops the search, so the remaining
                // paths are skipped and false is returned.
                break;
            }
        }
        return false;
    }

    public static DeviceInfo6 getInstance() {
        return instance;
    }

}
