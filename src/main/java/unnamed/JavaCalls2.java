/*
 * Calls static methods by reflection, given a class or class name, a method name and arguments.
 * Argument types come from the values, or from a TypedArg that states them; TypedArg values are
 * unwrapped before the call. The method is matched by name and parameter types among the class's
 * declared methods, then up its superclass chain, and is made accessible. Each call first goes
 * through a hook dispatcher, which may supply the result in place of the real invocation.
 */
package unnamed;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class JavaCalls2 {

    /**
     * Pairs a value with the type it is matched under, so a null can still select an overload, or
     * e.g. type int.class with value 3 matches an int parameter directly.
     */
    public static class TypedArg<T> {

        public Class<? extends T> type;

        public T value;
    }

    /**
     * Maps each wrapper and each primitive to its primitive, so an Integer argument and an int
     * parameter meet at the same entry, int.
     */
    private static final Map<Class<?>, Class<?>> WRAPPER_TO_PRIMITIVE = new HashMap<Class<?>, Class<?>>();
    static {
        WRAPPER_TO_PRIMITIVE.put(Boolean.class, boolean.class);
        WRAPPER_TO_PRIMITIVE.put(Byte.class, byte.class);
        WRAPPER_TO_PRIMITIVE.put(Character.class, char.class);
        WRAPPER_TO_PRIMITIVE.put(Short.class, short.class);
        WRAPPER_TO_PRIMITIVE.put(Integer.class, int.class);
        WRAPPER_TO_PRIMITIVE.put(Float.class, float.class);
        WRAPPER_TO_PRIMITIVE.put(Long.class, long.class);
        WRAPPER_TO_PRIMITIVE.put(Double.class, double.class);

        WRAPPER_TO_PRIMITIVE.put(boolean.class, boolean.class);
        WRAPPER_TO_PRIMITIVE.put(byte.class, byte.class);
        WRAPPER_TO_PRIMITIVE.put(char.class, char.class);
        WRAPPER_TO_PRIMITIVE.put(short.class, short.class);
        WRAPPER_TO_PRIMITIVE.put(int.class, int.class);
        WRAPPER_TO_PRIMITIVE.put(float.class, float.class);
        WRAPPER_TO_PRIMITIVE.put(long.class, long.class);
        WRAPPER_TO_PRIMITIVE.put(double.class, double.class);
    }

    /**
     * Any failure, from loading the class to an exception thrown by the target, is logged and
     * becomes a null return, which callers cannot tell apart from a method that returned null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T callStaticMethod(String klass, String method, Object... args) {
        try {
            return (T) callMethod(Class.forName(klass), method, args);
        } catch (Exception e) {
            Log.w("JavaCalls", "Meet exception when call Method '" + method + "' in " + klass, e);
            return null;
        }
    }

    /**
     * Uses a null receiver, so only static methods work here; an instance method found by name
     * makes invoke throw NullPointerException, and every failure propagates.
     */
    @SuppressWarnings("unchecked")
    public static <T> T callMethod(Class<?> klass, String name, Object... args)
            throws SecurityException, NoSuchMethodException, IllegalArgumentException,
            IllegalAccessException, InvocationTargetException {
        Class<?>[] argClzs = toArgTypes(args);
        Object[] argVals = unwrapArgs(args);
        Method m = findMethod(klass, name, argClzs);
        return (T) invokeMethod(m, null, argVals);
    }

    private static Object invokeMethod(Method method, Object thiz, Object[] args)
            throws SecurityException, NoSuchMethodException, IllegalArgumentException,
            IllegalAccessException, InvocationTargetException {
        // The dispatcher sees the method, receiver and arguments first; when its value is flagged,
        // that value is returned and the method is never invoked.
        FlaggedValue flaggedValue = (new HeliosHookDispatcher()).dispatchPreInvoke(110000, "java/lang/reflect/Method", "invoke", method, new Object[]{thiz, args}, "java.lang.Object", new OptionItem(true, "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;"));
        if (flaggedValue.isFlag()) {
            return flaggedValue.getValue();
        } else {
            Object result = method.invoke(thiz, args);
            return result;
        }
    }

    /**
     * types1 holds the declared parameter types and types2 the argument types; a null array counts
     * as empty. There is no widening: an Integer argument matches Integer, int or Object, but not
     * long, since long maps to long and Integer to int.
     */
    private static boolean parameterTypesMatch(Class<?>[] types1, Class<?>[] types2) {
        if (types1 == null) {
            if (types2 == null || types2.length == 0) {
                return true;
            } else {
                return false;
            }
        }
        if (types2 == null) {
            if (types1.length == 0) {
                return true;
            } else {
                return false;
            }
        }
        if (types1.length != types2.length) {
            return false;
        }
        for (int i = 0; i < types1.length; i++) {
            // a null argument fits any parameter that is not primitive
            if (types2[i] == null) {
                if (types1[i].isPrimitive()) {
                    return false;
                }
                continue;
            }
            if (!types1[i].isAssignableFrom(types2[i])) {
                // wrapper and primitive types of the same kind match each other
                if (!WRAPPER_TO_PRIMITIVE.containsKey(types1[i])) {
                    return false;
                }
                // An argument type missing from the map gives null here, which never equals a
                // primitive, so the pair fails.
                if (!WRAPPER_TO_PRIMITIVE.get(types1[i]).equals(WRAPPER_TO_PRIMITIVE.get(types2[i]))) {
                    return false;
                }
            }
        }
        return true;
    }

    private static Method findMethod(Class<?> clz, String name, Class<?>... paramTypes)
            throws NoSuchMethodException, SecurityException {
        // The first match in getDeclaredMethods order wins; that order is unspecified, so when
        // several overloads fit, as a null argument allows, the choice can vary.
        Method m = findMethodInArray(clz.getDeclaredMethods(), name, paramTypes);
        if (m != null) {
            // If the method is not an public method, we have to using this method.
            m.setAccessible(true);
            return m;
        } else {
            // Only superclasses are searched, not interfaces; passing the top of the chain throws
            // NoSuchMethodException.
            if (clz.getSuperclass() != null) {
                return findMethod(clz.getSuperclass(), name, paramTypes);
            } else {
                throw new NoSuchMethodException();
            }
        }
    }

    private static Method findMethodInArray(Method[] methods, String name, Class<?>[] paramTypes) {
        if (name == null) {
            throw new NullPointerException("Method name must not be null.");
        }
        for (Method method : methods) {
            if (!method.getName().equals(name)) {
                continue;
            }
            if (parameterTypesMatch(method.getParameterTypes(), paramTypes)) {
                return method;
            }
        }
        return null;
    }

    /**
     * Returns null when there are no arguments. A null value leaves a null type, which matches any
     * non-primitive parameter.
     */
    private static Class<?>[] toArgTypes(Object... args) {
        Class<?>[] result = null;
        if (args != null && args.length > 0) {
            result = new Class<?>[args.length];
            for (int i = 0; i < args.length; i++) {
                Object val = args[i];
                if (val == null) {
                    result[i] = null;
                } else {
                    // a TypedArg carries its declared type explicitly
                    if (val instanceof TypedArg) {
                        result[i] = ((TypedArg<?>) val).type;
                    } else {
                        result[i] = val.getClass();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Keeps the same indexes as toArgTypes, so values line up with the types used to pick the
     * method.
     */
    private static Object[] unwrapArgs(Object... args) {
        if (args != null && args.length > 0) {
            Object[] result = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                Object val = args[i];
                if (val != null && val instanceof TypedArg) {
                    result[i] = ((TypedArg<?>) val).value;
                } else {
                    result[i] = val;
                }
            }
            return result;
        } else {
            return null;
        }
    }

}
