/*
 * Finds and invokes a static method by class and method name through reflection, matching the
 * arguments' runtime types against declared parameter types. Arguments pass through toTypes and
 * toValues, where a TypedArg supplies an explicit type and value. findMethod walks the class and
 * its superclasses, and invokeMethod runs the match unless a hook dispatcher answers first. Any
 * failure is logged and turned into a null result.
 */
package unnamed;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class JavaCalls {
    private static final String LOG_TAG = "JavaCalls";

    /**
     * Returns null both on any exception, including a missing class or method, and when the target
     * returns null or is void. Because T is erased, a wrong T shows up as a ClassCastException at
     * the caller, outside this catch.
     */
    public static <T> T callStaticMethod(String strClass, String strMethod, Object... args) {
        try {
            return callMethod(Class.forName(strClass), strMethod, args);
        } catch (Exception e) {
            Log.w(LOG_TAG, "Meet exception when call Method '" + strMethod + "' in " + strClass , e);
            return null;
        }
    }



    private static <T> T callMethod(Class<?> clazz, String strMethod, Object... args) throws SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // The receiver is null, so only static targets can succeed; an instance method makes
        // invoke throw, which callStaticMethod logs.
        return (T) invokeMethod(findMethod(clazz, strMethod, toTypes(args)), null, toValues(args));
    }


    private static Object invokeMethod(Method method, Object receiver, Object[] args) throws SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // The dispatcher sees the call before it happens; if the returned FlaggedValue is flagged,
        // its value is returned and the method is never invoked.
        FlaggedValue pre=(new HeliosHookDispatcher()).dispatchPreInvoke(110000, "java/lang/reflect/Method", "invoke", method, new Object[]{receiver, args}, "java.lang.Object", new OptionItem(true, "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;"));

        if (pre.isFlag()) {
            return pre.getValue();
        }
        return method.invoke(receiver, args);
    }


    /**
     * Maps each wrapper and each primitive to its primitive, so boxed and unboxed forms of the
     * same type compare equal in paramsMatch.
     */
    private static final Map<Class<?>, Class<?>> wrapperToPrimitive = new HashMap();

    static {
        wrapperToPrimitive.put(Boolean.class, boolean.class);
        wrapperToPrimitive.put(Byte.class, byte.class);
        wrapperToPrimitive.put(Character.class, char.class);
        wrapperToPrimitive.put(Short.class, short.class);
        wrapperToPrimitive.put(Integer.class, int.class);
        wrapperToPrimitive.put(Float.class, float.class);
        wrapperToPrimitive.put(Long.class, long.class);
        wrapperToPrimitive.put(Double.class, double.class);
        wrapperToPrimitive.put(boolean.class, boolean.class);
        wrapperToPrimitive.put(byte.class, byte.class);
        wrapperToPrimitive.put(char.class, char.class);
        wrapperToPrimitive.put(short.class, short.class);
        wrapperToPrimitive.put(int.class, int.class);
        wrapperToPrimitive.put(float.class, float.class);
        wrapperToPrimitive.put(long.class, long.class);
        wrapperToPrimitive.put(double.class, double.class);
    }

    /**
     * A null array counts as zero parameters, which is what toTypes yields for no arguments.
     */
    private static boolean paramsMatch(Class<?>[] declared, Class<?>[] real) {
        if (declared == null) {
            if (real != null && real.length != 0) {
                return false;
            }
            return true;
        } else if (real == null) {
            if (declared.length != 0) {
                return false;
            }
            return true;
        } else if (declared.length != real.length) {
            return false;
        } else {
            int i = 0;
            while (i < declared.length) {
                // A null real type, from a null argument, fits any non-primitive parameter.
                // Otherwise the declared type must be assignable from the real one.
                if (real[i] == null ? declared[i].isPrimitive() : !declared[i].isAssignableFrom(real[i])) {
                    // Failing that, both sides must map to the same primitive, so int matches
                    // Integer and the reverse. There is no widening: a long parameter rejects an
                    // Integer argument, because long maps to long and Integer maps to int.
                    if (!(wrapperToPrimitive.containsKey(declared[i]) && ((Class) wrapperToPrimitive.get(declared[i])).equals(
                            wrapperToPrimitive.get(real[i])))) {
                        return false;
                    }
                }
                i++;
            }
            return true;
        }
    }


    /**
     * Takes the first matching declared method in getDeclaredMethods order and makes it
     * accessible, so private methods can be called too. Interfaces are not searched.
     */
    private static Method findMethod(Class<?> cl, String method, Class<?>... paramTypes) throws NoSuchMethodException, SecurityException {
        Method result = findMatchingMethod(cl.getDeclaredMethods(), method, paramTypes);
        if (result != null) {
            result.setAccessible(true);
            return result;
        } else if (cl.getSuperclass() != null) {
            // Recurses up the superclass chain until it reaches a class with no superclass, then
            // throws NoSuchMethodException.
            return findMethod(cl.getSuperclass(), method, paramTypes);
        } else {
            throw  new NoSuchMethodException();
        }
    }

    private static Method findMatchingMethod(Method[] methods, String name, Class<?>[] paramTypes) {
        if (name == null) {
            throw new NullPointerException("Method name must not be null.");
        }
        for (Method m : methods) {
            if (m.getName().equals(name) && paramsMatch(m.getParameterTypes(), paramTypes)) {
                return m;
            }
        }
        return null;
    }

    private static Class<?>[] toTypes(Object... args) {
        Class<?>[] types = null;
        // Null or empty args yield a null type array, which paramsMatch accepts only for methods
        // without parameters.
        if (!(args == null || args.length <= 0 || args == null)) {
            types = new Class[args.length];
            for (int i = 0; i < args.length; i++) {
                Object arg = args[i];
                // A TypedArg contributes its stated type rather than its value's class, which lets
                // a null value still carry a type for overload matching.
                if (arg == null || !(arg instanceof TypedArg)) {
                    types[i] = arg == null ? null : arg.getClass();
                } else {
                    types[i] = ((TypedArg) arg).type;
                }
            }
        }
        return types;
    }

    /**
     * Pairs a value with the type used for matching. The fields are set directly because the
     * constructor takes no arguments.
     */
    static class TypedArg<T> {
        Class<? extends T> type;
        T value;

        TypedArg() {
        }
    }

    /**
     * Unwraps each TypedArg to its value, keeping positions aligned with toTypes so the invoked
     * arguments match the checked types.
     */
    private static Object[] toValues(Object... args) {
        Object[] values = null;
        if (!(args == null || args.length <= 0 || args == null)) {
            values = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                Object arg = args[i];
                if (arg == null || !(arg instanceof TypedArg)) {
                    values[i] = arg;
                } else {
                    values[i] = ((TypedArg) arg).value;
                }
            }
        }
        return values;
    }
}
