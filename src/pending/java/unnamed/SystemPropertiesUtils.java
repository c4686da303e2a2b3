/*
 * Returns a system property through the reflector while reflection is enabled; if the flag is off,
 * or if the reflector throws and the failure is logged, it returns FallbackProperties' value
 * instead.
 */
package unnamed;

import com.bytedance.common.utility.Logger;

@Deprecated
public final class SystemPropertiesUtils {

  private static SystemPropertiesReflector reflector = new SystemPropertiesReflector();
  public static volatile boolean reflectionEnabled = true;

  public static String getSystemProperty(String key) {
    String value;
    if (reflectionEnabled) {
      try {
        value = reflector.get(key);
      } catch (Throwable throwable) {
        Logger.e("SystemPropertiesUtils", "android.os.SystemProperties reflect fail.", throwable);
        value = FallbackProperties.get(key);
      }
    } else {
      value = FallbackProperties.get(key);
    }
    return value;
  }
}
