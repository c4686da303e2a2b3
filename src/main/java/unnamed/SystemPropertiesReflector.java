/*
 * Reads Android system properties through reflection on android.os.SystemProperties. The static
 * initializer scans that class's public methods once and caches the matching get and set methods.
 * getProperty routes the cached get through invokeMethod, which lets the hook dispatcher supply a
 * result before any reflective call runs. Any caught reflective failure is printed and the
 * caller's default is returned.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SystemPropertiesReflector {
    private static Method getMethod;
    private static Method setMethod;
    static {
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method[] methods = systemPropertiesClass.getMethods();
            for (Method method : methods) {
                String name = method.getName();
                // Only the two-argument get, taking a key and a default, is kept; other get
                // overloads are skipped.
                if (name.equals("get") && method.getParameterTypes().length == 2) {
                    getMethod = method;
                } else if (name.equals("set")) {
                    // Any method named set matches, so if several exist the last one scanned is
                    // kept.
                    setMethod = method;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static String getProperty(String key, String defaultValue) {
        try {
            // The receiver is null because SystemProperties.get is static.
            return (String) invokeMethod(getMethod, null, new Object[]{key, defaultValue});
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Reached only after one of the caught exceptions, so failures yield the caller's default.
        return defaultValue;
    }

    // Gives the hook dispatcher a chance to supply the result before the reflective call runs.
    private static Object invokeMethod(Method method, Object receiver, Object[] args)
            throws IllegalAccessException, InvocationTargetException {
        // The receiver and argument array are passed exactly as Method.invoke would take them,
        // with its descriptor, so the dispatcher sees the same call.
        FlaggedValue flaggedValue = new HeliosHookDispatcher()
                .dispatchPreInvoke(110000,
                        "java/lang/reflect/Method",
                        "invoke",
                        method, new Object[]{receiver, args},
                        "java.lang.Object",
                        new OptionItem(true, "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;"));
        // A flagged result replaces the reflective call entirely; method.invoke is not run.
        if (flaggedValue.isFlag()) {
            return flaggedValue.getValue();
        } else {
            return method.invoke(receiver, args);
        }
    }
}
