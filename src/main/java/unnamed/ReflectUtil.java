/*
 * Wraps class lookup, method lookup and method invocation so that failures are logged through
 * FeedbackLogger.logDebug under one tag and come back as null instead of being thrown.
 * getMethodSafely resolves a class by name, then finds a method declared on it and makes that
 * method accessible. invokeSafely calls a method, but first lets HeliosHookDispatcher supply the
 * result. Callers must null-check the result of each step.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtil {
    private static final String TAG = "dn7";

    /**
     * Only Exception subclasses are caught here, so Errors raised while loading or initialising
     * the class still propagate.
     */
    public static Class forName(String className) {
        Class cls = null;
        try {
            cls = Class.forName(className);
        } catch (Exception e) {
            FeedbackLogger.logDebug(TAG, e.getMessage());
        }
        return cls;
    }

    public static Object invokeSafely(Method method, Object obj, Object... args) {
        Object result = null;
        try {
            result = invokeMethod(method, obj, args);
        } catch (Exception e) {
            FeedbackLogger.logDebug(TAG, e.getMessage());
        }
        return result;
    }

    public static Method getDeclaredMethodSafely(Class cls, String methodName, Class... args) {
        Method method = null;
        try {
            // getDeclaredMethod finds only methods declared on cls itself, not inherited ones, and
            // setAccessible lets private methods be called.
            method = cls.getDeclaredMethod(methodName, args);
            method.setAccessible(true);
        } catch (Exception e) {
            FeedbackLogger.logDebug(TAG, e.getMessage());
        }
        return method;
    }

    public static Method getMethodSafely(String className, String methodName, Class... args) {
        Method method = null;
        try {
            // If forName returns null, the NullPointerException happens inside
            // getDeclaredMethodSafely and is logged there, so this method just returns null.
            Class cls = forName(className);
            method = getDeclaredMethodSafely(cls, methodName, args);
        } catch (Exception e) {
            FeedbackLogger.logDebug(TAG, e.getMessage());
        }
        return method;
    }

    // Lets the hook dispatcher intercept Method.invoke before falling back to a direct call.
    private static Object invokeMethod(Method method, Object obj, Object[] args) throws InvocationTargetException, IllegalAccessException {
        // Packs the receiver and the argument array the way Method.invoke takes them, so the
        // dispatcher sees the same inputs as the real call.
        Object[] arrayOfObject = new Object[2];
        arrayOfObject[0] = obj;
        arrayOfObject[1] = args;
        // The string arguments name Method.invoke by its owner class, its name, its return type
        // and its JVM descriptor.
        FlaggedValue dispatchPreInvoke = new HeliosHookDispatcher()
                .dispatchPreInvoke(
                        110000,
                        "java/lang/reflect/Method",
                        "invoke",
                        method,
                        arrayOfObject,
                        "java.lang.Object",
                        new OptionItem(true, "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;"));
        // When the flag is set, the dispatcher's value is returned and the method itself is never
        // invoked.
        if (dispatchPreInvoke.isFlag()) {
            return dispatchPreInvoke.getValue();
        }
        // An InvocationTargetException thrown here reaches invokeSafely, which logs it and returns
        // null.
        return method.invoke(obj, args);
    }

}
