/*
 * Reflection helper that resolves methods by name and argument types, reads and writes declared
 * fields, and invokes methods on objects. findMethod checks a shared cache first. It then tries an
 * exact declared-method lookup on the class, and failing that it scores every same-named method up
 * the superclass chain and keeps the closest. It caches both hits and misses. Calls to Class's own
 * reflective methods go through Method objects captured in the static initializer. Each such call
 * passes through a hook dispatcher that may return a substitute value instead of invoking.
 */
package unnamed;

import com.bytedance.common.utility.Logger;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class DoubleReflector {
    /**
     * Keys end in #best or #exact. A key mapped to null records a failed lookup so it is not
     * retried. The cache is only touched from within the synchronized findMethod.
     */
    private static final HashMap<String, Method> methodCache = new HashMap<>();
    public static final Class<?>[] EMPTY_CLASSES = new Class[0];
    /**
     * Both maps are filled in the static initializer and drive boxing-aware assignability and
     * distance scoring.
     */
    private static final Map<Class<?>, Class<?>> primitiveToWrapper = new HashMap();
    private static final Map<Class<?>, Class<?>> wrapperToPrimitive = new HashMap();
    /**
     * Ordered widening chain walked by primitiveWideningScore. Boolean is absent, so it never
     * earns a widening step.
     */
    private static Class<?>[] primitiveTypes = {Byte.TYPE, Short.TYPE, Character.TYPE, Integer.TYPE, Long.TYPE, Float.TYPE, Double.TYPE};
    /**
     * Class's own reflection methods, captured once so lookups run through Method.invoke. They
     * stay null if the static initializer fails, and then the getDeclared helpers return null.
     */
    private static Method getDeclaredFieldMethod;
    private static Method getDeclaredMethodMethod;
    private static Method getDeclaredMethodsMethod;
    private static Method getDeclaredConstructorMethod;
    private static Method forNameMethod;

    /**
     * Uses the runtime classes of the arguments as parameter types, with a null entry for each
     * null argument. Boxed values are then matched against primitive parameters through
     * autoboxing.
     */
    private static Method findMethodByArgs(Class<?> cls, String name, Object... args) {
        return findMethod(cls, name, classesOf(args));
    }

    /**
     * Resolution order is cache, then exact match, then best match. An exact hit is also stored
     * under the #best key, so later calls stop at the cache. For example, class ArrayList, name
     * add and types (Object) build the key java.util.ArrayList#add(java.lang.Object)#best. A
     * cached null or an unresolved lookup throws NoSuchMethodError rather than returning null.
     */
    public static synchronized Method findMethod(Class<?> cls, String name, Class<?>... clsArr) {
        String cacheKey = cls.getName() + "#" + name + describeSignature(clsArr) + "#best";
        Method cachedBest = getCachedBest(cacheKey);
        if (cachedBest != null) {
            return cachedBest;
        }
        Method cacheExactMethod = cacheExactMethod(cacheKey, cls, name, clsArr);
        if (cacheExactMethod != null) {
            return cacheExactMethod;
        }
        Method findBestMethod = findBestMethod(cls, name, clsArr);
        if (findBestMethod != null) {
            findBestMethod.setAccessible(true);
            methodCache.put(cacheKey, findBestMethod);
            return findBestMethod;
        }
        NoSuchMethodError noSuchMethodError = new NoSuchMethodError(cacheKey);
        // The miss is cached before throwing, so a repeated call fails in getCachedBest without
        // scanning again.
        methodCache.put(cacheKey, null);
        throw noSuchMethodError;
    }

    /**
     * Turns an exact-lookup failure into null so findMethod can fall through to scoring. A found
     * method is cached under the caller's #best key.
     */
    private static Method cacheExactMethod(String cacheKey, Class<?> cls, String name, Class<?>... clsArr) {
        try {
            Method findExactMethod = findExactMethod(cls, name, clsArr);
            methodCache.put(cacheKey, findExactMethod);
            return findExactMethod;
        } catch (NoSuchMethodError unused) {
            return null;
        }
    }

    /**
     * Exact means the class itself declares a method with these very parameter types;
     * getDeclaredMethod does not search superclasses. A null from getDeclaredMethodRaw makes
     * setAccessible throw, and the catch records that as a cached miss.
     */
    private static Method findExactMethod(Class<?> cls, String name, Class<?>... clsArr) {
        String cacheKey = cls.getName() + "#" + name + describeSignature(clsArr) + "#exact";
        if (methodCache.containsKey(cacheKey)) {
            Method method = methodCache.get(cacheKey);
            if (method != null) {
                return method;
            }
            throw new NoSuchMethodError(cacheKey);
        }
        try {
            Method declaredMethodRaw = getDeclaredMethodRaw(cls, name, clsArr);
            declaredMethodRaw.setAccessible(true);
            methodCache.put(cacheKey, declaredMethodRaw);
            return declaredMethodRaw;
        } catch (Throwable unused) {
            methodCache.put(cacheKey, null);
            throw new NoSuchMethodError(cacheKey);
        }
    }

    /**
     * Arity must agree, with null counted as empty. Then each argument type must be assignable to
     * its parameter with autoboxing, and a null argument type passes for any reference parameter.
     */
    public static boolean parametersMatch(Class<?>[] argTypes, Class<?>[] parameterTypes) {
        if (!isInstance(argTypes, parameterTypes)) {
            return false;
        }
        if (argTypes == null) {
            argTypes = EMPTY_CLASSES;
        }
        if (parameterTypes == null) {
            parameterTypes = EMPTY_CLASSES;
        }
        for (int i = 0; i < argTypes.length; i++) {
            if (!isAssignable(argTypes[i], parameterTypes[i], true)) {
                return false;
            }
        }
        return true;
    }

    /**
     * False only when the arrays differ in length, counting null as length zero. So null against
     * an empty array, or two nulls, count as matching.
     */
    public static boolean isInstance(Object[] objArr, Object[] objArr2) {
        return ((objArr == null && objArr2 != null && objArr2.length > 0) || (objArr2 == null && objArr != null && objArr.length > 0) || (objArr != null && objArr2 != null && objArr.length != objArr2.length)) ? false : true;
    }

    /**
     * Returns null when the key was never stored, so the caller keeps searching. A stored null
     * rethrows the remembered failure.
     */
    private static Method getCachedBest(String str) {
        if (!methodCache.containsKey(str)) {
            return null;
        }
        Method method = methodCache.get(str);
        if (method != null) {
            return method;
        }
        throw new NoSuchMethodError(str);
    }

    /**
     * Scans the declared methods of the class and then of each superclass in turn. Private methods
     * count only on the starting class. A candidate replaces the current choice only when its
     * total distance is strictly smaller, so on a tie the earlier-seen one, nearer the starting
     * class, is kept. Returns null when nothing fits.
     */
    private static Method findBestMethod(Class<?> cls, String name, Class<?>... clsArr) {
        boolean isStartingClass = true;
        Method method = null;
        while (true) {
            for (Method candidate : getDeclaredMethods(cls)) {
                if ((isStartingClass || !Modifier.isPrivate(candidate.getModifiers())) && candidate.getName().equals(name) && parametersMatch(clsArr, candidate.getParameterTypes()) && (method == null || compareMethodSpecificity(clsArr, candidate.getParameterTypes(), method.getParameterTypes()) < 0)) {
                    method = candidate;
                }
            }
            Class superclass = cls.getSuperclass();
            if (superclass == null) {
                return method;
            }
            cls = superclass;
            isStartingClass = false;
        }
    }

    /**
     * Negative when the first parameter list lies closer to the argument types by summed distance.
     */
    private static int compareMethodSpecificity(Class<?>[] argTypes, Class<?>[] parameterTypes, Class<?>[] otherParameterTypes) {
        return Float.compare(totalDistance(argTypes, parameterTypes), totalDistance(argTypes, otherParameterTypes));
    }

    private static Class<?>[] classesOf(Object... objArr) {
        if (objArr == null) {
            return EMPTY_CLASSES;
        }
        Class<?>[] clsArr = new Class[objArr.length];
        for (int i = 0; i < objArr.length; i++) {
            Object obj = objArr[i];
            clsArr[i] = obj != null ? obj.getClass() : null;
        }
        return clsArr;
    }

    /**
     * Null and non-primitive classes come back unchanged, and void maps to itself.
     */
    public static Class<?> wrapperOf(Class<?> cls) {
        if (cls == null || !cls.isPrimitive()) {
            return cls;
        }
        return primitiveToWrapper.get(cls);
    }

    /**
     * Returns null for any class that is not one of the eight wrapper types.
     */
    public static Class<?> unwrapPrimitive(Class<?> cls) {
        return wrapperToPrimitive.get(cls);
    }

    /**
     * Called only after parametersMatch has passed, so both arrays have the same length here.
     */
    private static float totalDistance(Class<?>[] argTypes, Class<?>[] parameterTypes) {
        float f = 0.0f;
        for (int i = 0; i < argTypes.length; i++) {
            f += inheritanceDistance(argTypes[i], parameterTypes[i]);
        }
        return f;
    }

    /**
     * For a reference parameter, adds one for each superclass step from the argument type up to
     * the parameter type. For an interface parameter it instead adds 0.25 and stops once the
     * interface is implemented. Walking off the chain adds 1.5, which is what a null argument type
     * gets. Example: ArrayList against Object costs 3 (AbstractList, AbstractCollection, Object),
     * while ArrayList against List costs 0.25.
     */
    private static float inheritanceDistance(Class<?> cls, Class<?> parameterType) {
        if (parameterType.isPrimitive()) {
            return primitiveWideningScore(cls, parameterType);
        }
        float f = 0.0f;
        Class<?> current = cls;
        while (current != null && !parameterType.equals(current)) {
            if (parameterType.isInterface() && isAssignable(current, parameterType, true)) {
                f += 0.25f;
                break;
            } else {
                f += 1.0f;
                current = current.getSuperclass();
            }
        }
        if (current == null) {
            f += 1.5f;
        }
        return f;
    }

    /**
     * Starts at 0 for a primitive argument, or at 0.1 for a wrapper, which is first unwrapped. It
     * then adds 0.1 for each step along primitiveTypes until the parameter type is reached.
     * Example: int against double steps int to long, long to float and float to double, giving
     * 0.3, and Integer against int gives 0.1.
     */
    private static float primitiveWideningScore(Class<?> cls, Class<?> parameterType) {
        float f;
        if (cls.isPrimitive()) {
            f = 0.0f;
        } else {
            cls = unwrapPrimitive(cls);
            f = 0.1f;
        }
        int i = 0;
        while (cls != parameterType) {
            Class<?>[] clsArr = primitiveTypes;
            if (i >= clsArr.length) {
                break;
            }
            if (cls == clsArr[i]) {
                f += 0.1f;
                if (i < clsArr.length - 1) {
                    cls = clsArr[i + 1];
                }
            }
            i++;
        }
        return f;
    }

    /**
     * Builds the "(A,B)" part of cache keys from class names, writing "null" for a null type.
     */
    private static String describeSignature(Class<?>... clsArr) {
        StringBuilder sb = new StringBuilder("(");
        boolean first = true;
        for (Class<?> cls : clsArr) {
            if (first) {
                first = false;
            } else {
                sb.append(",");
            }
            if (cls != null) {
                sb.append(cls.getName());
            } else {
                sb.append("null");
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Accepts null and calls setAccessible only when needed, then returns its argument so calls
     * can be chained.
     */
    public static <T extends AccessibleObject> T makeAccessible(T t) {
        if (t != null && !t.isAccessible()) {
            t.setAccessible(true);
        }
        return t;
    }

    /**
     * With autobox true, boxing and unboxing are applied first, so Integer matches int and int matches
     * Object via Integer. A null source matches any reference target but no primitive.
     */
    public static boolean isAssignable(Class<?> cls, Class<?> target, boolean autobox) {
        if (target == null) {
            return false;
        }
        if (cls == null) {
            return !target.isPrimitive();
        }
        // Example: Integer against long unwraps to int, and the widening table below then allows
        // int to long.
        if (autobox) {
            if (cls.isPrimitive() && !target.isPrimitive()) {
                cls = wrapperOf(cls);
                if (cls == null) {
                    return false;
                }
            }
            if (target.isPrimitive() && !cls.isPrimitive()) {
                cls = unwrapPrimitive(cls);
                if (cls == null) {
                    return false;
                }
            }
        }
        if (cls.equals(target)) {
            return true;
        }
        // Primitive widening only goes to a wider numeric type; boolean and double widen to
        // nothing.
        if (cls.isPrimitive()) {
            if (!target.isPrimitive()) {
                return false;
            }
            if (Integer.TYPE.equals(cls)) {
                return Long.TYPE.equals(target) || Float.TYPE.equals(target) || Double.TYPE.equals(target);
            }
            if (Long.TYPE.equals(cls)) {
                return Float.TYPE.equals(target) || Double.TYPE.equals(target);
            }
            if (Boolean.TYPE.equals(cls)) {
                return false;
            }
            if (Double.TYPE.equals(cls)) {
                return false;
            }
            if (Float.TYPE.equals(cls)) {
                return Double.TYPE.equals(target);
            }
            if (Character.TYPE.equals(cls)) {
                return Integer.TYPE.equals(target) || Long.TYPE.equals(target) || Float.TYPE.equals(target) || Double.TYPE.equals(target);
            }
            if (Short.TYPE.equals(cls)) {
                return Integer.TYPE.equals(target) || Long.TYPE.equals(target) || Float.TYPE.equals(target) || Double.TYPE.equals(target);
            }
            if (Byte.TYPE.equals(cls)) {
                return Short.TYPE.equals(target) || Integer.TYPE.equals(target) || Long.TYPE.equals(target) || Float.TYPE.equals(target) || Double.TYPE.equals(target);
            }
            return false;
        }
        // Reference types fall back to the ordinary subtype check, so superclasses and implemented
        // interfaces match.
        return target.isAssignableFrom(cls);
    }

    static {
        // The lookups and the map fills share one try block. A failure in any lookup therefore
        // also leaves both primitive maps empty, and the error is only logged.
        try {
            getDeclaredFieldMethod = Class.class.getDeclaredMethod("getDeclaredField", String.class);
            getDeclaredMethodMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
            getDeclaredMethodsMethod = Class.class.getDeclaredMethod("getDeclaredMethods", new Class[0]);
            getDeclaredConstructorMethod = Class.class.getDeclaredMethod("getDeclaredConstructor", Class[].class);
            forNameMethod = Class.class.getDeclaredMethod("forName", String.class);
            primitiveToWrapper.put(Boolean.TYPE, Boolean.class);
            primitiveToWrapper.put(Byte.TYPE, Byte.class);
            primitiveToWrapper.put(Character.TYPE, Character.class);
            primitiveToWrapper.put(Short.TYPE, Short.class);
            primitiveToWrapper.put(Integer.TYPE, Integer.class);
            primitiveToWrapper.put(Long.TYPE, Long.class);
            primitiveToWrapper.put(Double.TYPE, Double.class);
            primitiveToWrapper.put(Float.TYPE, Float.class);
            primitiveToWrapper.put(Void.TYPE, Void.TYPE);
            // Builds the reverse map from the forward one, skipping void because it maps to
            // itself.
            for (Map.Entry<Class<?>, Class<?>> entry : primitiveToWrapper.entrySet()) {
                Class<?> key = entry.getKey();
                Class<?> value = entry.getValue();
                if (!key.equals(value)) {
                    wrapperToPrimitive.put(value, key);
                }
            }
        } catch (Throwable th) {
            Logger.e("DoubleReflector", "DoubleReflectorinit failed", th);
        }
    }

    /**
     * Yields null when the lookup fails, because getDeclaredMethodRaw swallows errors and
     * makeAccessible passes null through.
     */
    public static Method getDeclaredMethod(Class<?> cls, String name, Class<?>... clsArr) {
        return makeAccessible(getDeclaredMethodRaw(cls, name, clsArr));
    }

    public static Field getField(Class<?> cls, String name) {
        return makeAccessible(getDeclaredField(cls, name));
    }

    /**
     * Looks only at fields declared by the object's runtime class, not by its superclasses. Any
     * failure yields false, including a null object or a value the field cannot hold.
     */
    public static boolean setFieldValue(Object obj, String fieldName, Object value) {
        try {
            Field field = getDeclaredField(obj.getClass(), fieldName);
            field.setAccessible(true);
            field.set(obj, value);
            return true;
        } catch (Throwable unused) {
            return false;
        }
    }

    /**
     * Throws IllegalArgumentException for a null class but turns every lookup failure into null.
     */
    public static Method getDeclaredMethodRaw(Class<?> cls, String name, Class<?>... clsArr) {
        requireNonNull(cls, "The class must not be null !!!");
        Method method = getDeclaredMethodMethod;
        if (method != null) {
            try {
                return (Method) invokeGetDeclaredMethod(method, cls, new Object[]{name, clsArr});
            } catch (Throwable unused) {
            }
        }
        return null;
    }

    private static <T> T requireNonNull(T t, String message) {
        if (t == null) {
            throw new IllegalArgumentException(message);
        }
        return t;
    }

    /**
     * Logs and returns null when the field is missing or the lookup fails.
     */
    public static Field getDeclaredField(Class<?> cls, String name) {
        requireNonNull(cls, "The class must not be null !!!");
        Method method = getDeclaredFieldMethod;
        if (method != null) {
            try {
                return (Field) invokeGetField(method, cls, new Object[]{name});
            } catch (Throwable th) {
                Logger.e("DoubleReflector", "DoubleReflector" + String.format("getField %s#%s failed !!!", cls.getName(), name), th);
                return null;
            }
        }
        return null;
    }

    /**
     * The hook dispatcher answers first: a flagged result is returned without calling the method,
     * and otherwise Method.invoke runs. Any throwable is rethrown unchanged, checked ones
     * included.
     */
    private static Object invokeGetField(Method method, Object obj, Object[] objArr) {
        try {
            FlaggedValue dispatchPreInvoke = new HeliosHookDispatcher().dispatchPreInvoke(110000, "java/lang/reflect/Method", "invoke", method, new Object[]{obj, objArr}, "java.lang.Object", new OptionItem(true, "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;"));
            if (dispatchPreInvoke.isFlag()) {
                return dispatchPreInvoke.getValue();
            }
            return method.invoke(obj, objArr);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Same hook-then-invoke path as invokeGetField, used for getDeclaredMethods lookups.
     */
    private static Object invokeGetDeclaredMethods(Method method, Object obj, Object[] objArr) {
        try {
            FlaggedValue dispatchPreInvoke = new HeliosHookDispatcher().dispatchPreInvoke(110000, "java/lang/reflect/Method", "invoke", method, new Object[]{obj, objArr}, "java.lang.Object", new OptionItem(true, "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;"));
            if (dispatchPreInvoke.isFlag()) {
                return dispatchPreInvoke.getValue();
            }
            return method.invoke(obj, objArr);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    private static Object invokeGetDeclaredMethod(Method method, Object obj, Object[] objArr) {
        try {
            FlaggedValue dispatchPreInvoke = new HeliosHookDispatcher().dispatchPreInvoke(110000, "java/lang/reflect/Method", "invoke", method, new Object[]{obj, objArr}, "java.lang.Object", new OptionItem(true, "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;"));
            if (dispatchPreInvoke.isFlag()) {
                return dispatchPreInvoke.getValue();
            }
            return method.invoke(obj, objArr);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    private static Object invokeTarget(Method method, Object obj, Object[] objArr) {
        try {
            FlaggedValue dispatchPreInvoke = new HeliosHookDispatcher().dispatchPreInvoke(110000, "java/lang/reflect/Method", "invoke", method, new Object[]{obj, objArr}, "java.lang.Object", new OptionItem(true, "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;"));
            if (dispatchPreInvoke.isFlag()) {
                return dispatchPreInvoke.getValue();
            }
            return method.invoke(obj, objArr);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Logs and returns null when the lookup fails.
     */
    public static Method[] getDeclaredMethods(Class<?> cls) {
        requireNonNull(cls, "The class must not be null !!!");
        Method method = getDeclaredMethodsMethod;
        if (method != null) {
            try {
                return (Method[]) invokeGetDeclaredMethods(method, cls, new Object[0]);
            } catch (Throwable th) {
                Logger.e("DoubleReflector", "DoubleReflector" + String.format("getMethods %s failed !!!", cls.getName()), th);
                return null;
            }
        }
        return null;
    }

    // Rethrows any throwable without the compiler requiring it to be declared.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Chooses the best method for the runtime argument classes and invokes it on obj. A
     * NoSuchMethodError from resolution propagates. IllegalAccessException becomes
     * IllegalAccessError, and InvocationTargetException becomes IllegalStateException carrying the
     * invoked method's own exception.
     */
    public static Object invokeMethod(Object obj, String methodName, Object... objArr) {
        try {
            // invokeTarget rethrows these checked exceptions undeclared; this lets the catches below compile.
            if (false) {
                throw (IllegalAccessException) null;
            }
            if (false) {
                throw (InvocationTargetException) null;
            }
            return invokeTarget(findMethodByArgs(obj.getClass(), methodName, objArr), obj, objArr);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw new IllegalAccessError(e.getMessage());
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        }
    }
}
