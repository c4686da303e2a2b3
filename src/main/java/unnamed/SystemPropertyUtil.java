/*
 * Reads Android system properties through reflection and picks a display version string.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;

import java.lang.reflect.Method;

@SuppressLint(value={"MissingPermission"})
public class SystemPropertyUtil {
    public static String getSystemProperty(String string) {
        Method method = ReflectUtil.getMethodSafely("android.os.SystemProperties", "get", String.class);
        Object object = ReflectUtil.invokeSafely(method, null, string);
        // Returns null when the reflective lookup or call yields null, so callers must handle a
        // missing property.
        if (null == object) {
            return null;
        }
        return (String)object;
    }

    public static String getDisplayVersion() {
        String string = SystemPropertyUtil.getSystemProperty("ro.pvr.internal.version");
        // Falls back to Build.DISPLAY when the property cannot be read.
        return string == null ? Build.DISPLAY : string;
    }
}
