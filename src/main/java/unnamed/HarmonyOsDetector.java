/*
 * Reports whether BuildEx.getOsBrand returns "harmony". It looks the method up by reflection
 * inside a lazily created Boolean, which isHarmonyOs unboxes.
 */
package unnamed;

import java.lang.reflect.Method;

public class HarmonyOsDetector {
    private static final NullableLazyValue<Boolean> harmonyCache =
            new NullableLazyValue<Boolean>() {
                @Override
                protected Boolean create(Object... args) {
                    try {
                        Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
                        Method getOsBrand = buildEx.getMethod("getOsBrand");
                        // Putting the literal first makes a null or non-String result compare as
                        // false.
                        return "harmony".equals(getOsBrand.invoke(buildEx));
                    } catch (Throwable th) {
                        // Any failure, such as the class or method being absent, gives false
                        // instead of an exception.
                        return false;
                    }
                }
            };

    public static boolean isHarmonyOs() {
        return harmonyCache.get().booleanValue();
    }
}
