package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reflection exceptions from the call propagate to the caller.
 */
public interface MethodInvoker {

    EmptyHolder4 invoke(final Object instance, final Method method, final Object[] args)
            throws InvocationTargetException, IllegalAccessException;

    /** Calls the class's no-argument static method of that name, even when it is hidden. */
    static Object invokeStatic(Class<?> cls, String name)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Method method = cls.getDeclaredMethod(name);
        method.setAccessible(true);
        return method.invoke(null);
    }
}
