/*
 * Calls a method by name through reflection, resolving it from a class and argument types and
 * caching the resolved Method in a shared map. invoke derives the parameter types from the
 * arguments and passes them to invokeByName. invokeByName asks findMethod for a match, which tries
 * the cache, then an exact public lookup, then a scan of all public methods for the most specific
 * assignable one. The chosen method runs through invokeMethod, where a hook dispatcher gets the
 * first chance to supply the result. Access to the cache is guarded by synchronizing on the map.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class ReflectionUtils {
    /**
     * Keys come from buildCacheKey; a value may be null when a search found no match.
     */
    private static Map<String, Method> methodCache = new HashMap();

    public ReflectionUtils() {
    }

    public static Object invoke(Class clazz, String methodName, Object... params) throws NoSuchMethodException,
            IllegalAccessException, InvocationTargetException {
        return invokeByName(clazz, methodName, ArgumentArrays.nullToEmpty(params), ArgumentArrays.toClassArray(params));
    }

    private static Object invokeMethod(Method method, Object object, Object[] params) throws NoSuchMethodException,
            IllegalAccessException, InvocationTargetException {
        FlaggedValue hookResult = (new HeliosHookDispatcher()).dispatchPreInvoke(110000, "java/lang/reflect/Method", "invoke", method, new Object[]{object, params}, "java.lang.Object", new OptionItem(true, "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;"));
        // If the dispatcher flags the call as handled, its value is returned and the real method
        // is not run; otherwise Method.invoke runs as usual.
        return hookResult.isFlag() ? hookResult.getValue() : method.invoke(object, params);

    }

    private static Method getAccessibleMethod(Method method) {
        // A method that MemberAccess rejects yields null, which findAndCacheMethod treats as no
        // candidate.
        if (!MemberAccess.isAccessible(method)) {
            return null;
        } else {
            Class clazz = method.getDeclaringClass();
            if (Modifier.isPublic((clazz.getModifiers()))) {
                return method;
            } else {
                String methodName = method.getName();
                Class[] params = method.getParameterTypes();
                method = findPublicInterfaceMethod(clazz, methodName, params);
                // When the declaring class is not public, the same signature is sought on a public
                // interface first, then on a public superclass.
                return method == null ? findPublicSuperclassMethod(clazz, methodName, params) : method;
            }
        }
    }

    private static Method findPublicInterfaceMethod(Class<?> clazz, String methodName, Class<?>... params) {
        while (clazz != null) {
            Class[] interfaces = clazz.getInterfaces();

            for (int i = 0; i < interfaces.length; ++i) {
                if (Modifier.isPublic(interfaces[i].getModifiers())) {
                    try {
                        return interfaces[i].getDeclaredMethod(methodName, params);
                    } catch (NoSuchMethodException e) {
                        // On a miss, this interface's own superinterfaces are searched recursively
                        // before the loop moves to the next interface.
                        Method method = findPublicInterfaceMethod(interfaces[i], methodName, params);
                        if (method != null) {
                            return method;
                        }
                    }
                }
            }

            clazz = clazz.getSuperclass();
        }

        return null;
    }

    private static Method findPublicSuperclassMethod(Class<?> clazz, String name, Class<?>... params) {
        for (Class superclass = clazz.getSuperclass(); superclass != null; superclass = superclass.getSuperclass()) {
            // Only the nearest public superclass is tried: its getMethod result, or null on
            // failure, is returned without looking further up.
            if (Modifier.isPublic(superclass.getModifiers())) {
                try {
                    return superclass.getMethod(name, params);
                } catch (Exception e) {
                    return null;
                }
            }
        }

        return null;
    }

    private static Method getCachedMethod(String key) {
        Method method;
        synchronized (methodCache) {
            method = (Method) methodCache.get(key);
        }

        // A null entry, including one stored after a failed search, counts as a miss, so a failed
        // lookup is searched again on every call.
        if (method != null) {
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }

            return method;
        } else {
            return null;
        }
    }

    private static Method findAndCacheMethod(Class<?> clazz, String key, String methodName, Class<?>... parameterTypes) {
        Method[] methods = clazz.getMethods();
        Method bestMatch = null;
        int count = methods.length;

        for (int i = 0; i < count; ++i) {
            Method candidate = methods[i];
            if (candidate.getName().equals(methodName) && MemberAccess.isAssignable(parameterTypes, candidate.getParameterTypes(), true)) {
                candidate = getAccessibleMethod(candidate);
                // A later candidate replaces the current best only when compareParameterTypes
                // ranks its parameters below the best's against the requested types.
                if (candidate != null && (bestMatch == null || MemberAccess.compareParameterTypes(candidate.getParameterTypes(), bestMatch.getParameterTypes(), parameterTypes) < 0)) {
                    bestMatch = candidate;
                }
            }
        }

        if (bestMatch != null) {
            MemberAccess.makeAccessible(bestMatch);
        }

        synchronized (methodCache) {
            methodCache.put(key, bestMatch);
            return bestMatch;
        }
    }

    private static String buildCacheKey(Class<?> cls, String methodName, Class<?>... parameterTypes) {
        StringBuilder builder = new StringBuilder();
        builder.append(cls.toString());
        builder.append('#');
        builder.append(methodName);
        int count;
        // Example: String.class, "valueOf" and int.class give "class
        // java.lang.String#valueOfint#"; with null or empty types the key is "class
        // java.lang.String#valueOfclass java.lang.Void".
        if (parameterTypes != null && parameterTypes.length > 0) {
            count = parameterTypes.length;

            for (int i = 0; i < count; ++i) {
                Class type = parameterTypes[i];
                builder.append(type.toString());
                builder.append('#');
            }
        } else {
            builder.append(Void.class.toString());
        }

        return builder.toString();
    }

    private static Method findMethod(Class<?> cls, String methodName, Class<?>... parameterTypes) {
        String cacheKey = buildCacheKey(cls, methodName, parameterTypes);
        Method m = getCachedMethod(cacheKey);
        if (m != null) {
            return m;
        } else {
            try {
                m = cls.getMethod(methodName, parameterTypes);
                MemberAccess.makeAccessible(m);
                synchronized (methodCache) {
                    methodCache.put(cacheKey, m);
                    return m;
                }
            } catch (NoSuchMethodException e) {
                // getMethod fails unless the types match exactly, for example when an argument is
                // a subclass, so the broader assignable scan runs.
                return findAndCacheMethod(cls, cacheKey, methodName, parameterTypes);
            }
        }
    }

    public static Object invokeByName(Class cls, String methodName, Object[] args, Class<?>[] parameterTypes) throws NoSuchMethodException,
            IllegalAccessException, InvocationTargetException {
        Method method = findMethod(cls, methodName, parameterTypes);
        if (method == null) {
            throw new NoSuchMethodException("No such accessible method: " + methodName + "() on object: " + cls.getName());
        } else {
            args = ArgumentArrays.nullToEmpty(args);
            // The receiver is null, so only static methods can run here; an instance method makes
            // Method.invoke throw NullPointerException unless the hook handles the call.
            return invokeMethod(method, null, args);
        }
    }
}
