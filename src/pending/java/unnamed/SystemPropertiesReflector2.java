/*
 * Reads Android system properties through android.os.SystemProperties, reached by reflection. A
 * static initializer picks out the public get, set, getInt and getLong methods once. getProperty
 * calls the two-argument get through invokeMethod, which first offers the call to a
 * HeliosHookDispatcher and returns its value when the FlaggedValue is flagged. A missing get
 * method or a reflective failure yields the caller's default.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SystemPropertiesReflector2 {

    /**
     * Each stays null if the class cannot be loaded or exposes no matching method.
     */
    private static java.lang.reflect.Method getMethod = null;
    private static java.lang.reflect.Method setMethod = null;
    private static java.lang.reflect.Method getIntMethod = null;
    private static java.lang.reflect.Method getLongMethod = null;

    static {
        try {
            // getMethods lists only public methods. When overloads share a name, the last one
            // iterated is kept (for get, only the two-argument one), and getMethods gives no fixed order.
            java.lang.reflect.Method[] methods = Class.forName("android.os.SystemProperties").getMethods();
            for (java.lang.reflect.Method method : methods) {
                String name = method.getName();
                if (name.equals("get") && method.getParameterTypes().length == 2) {
                    getMethod = method;
                } else if (name.equals("set")) {
                    setMethod = method;
                } else if (name.equals("getLong")) {
                    getLongMethod = method;
                } else if (name.equals("getInt")) {
                    getIntMethod = method;
                }
            }
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    // Routes the reflective call through the interceptor; falls back to a direct invoke when not handled.
    private static Object invokeMethod(Method method, Object receiver, Object[] args)
            throws IllegalAccessException, InvocationTargetException {
        // The dispatcher gets the method, its receiver and arguments packed into one array, and
        // the JVM descriptor of Method.invoke.
        FlaggedValue result = new HeliosHookDispatcher().dispatchPreInvoke(110000, "java/lang/reflect/Method", "invoke",
                method, new Object[]{receiver, args}, "java.lang.Object",
                new MethodDescriptor(true, "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;"));
        if (result.isFlag()) {
            return result.getValue();
        }
        return method.invoke(receiver, args);
    }

    public static String getProperty(String key, String defaultValue) {
        if (getMethod == null) {
            return defaultValue;
        }
        try {
            // A null receiver is passed, which Method.invoke accepts only for a static method; the
            // arguments are the key and the default.
            Object invoke = invokeMethod(getMethod, null, new Object[]{key, defaultValue});
            // A non-String result throws ClassCastException, which none of the catches below
            // handle.
            return (String) invoke;
        } catch (IllegalArgumentException e2) {
            e2.printStackTrace();
            return defaultValue;
        } catch (IllegalAccessException e3) {
            e3.printStackTrace();
            return defaultValue;
        } catch (java.lang.reflect.InvocationTargetException e4) {
            e4.printStackTrace();
            return defaultValue;
        }
    }
}
