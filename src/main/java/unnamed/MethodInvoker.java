package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reflection exceptions from the call propagate to the caller.
 */
public interface MethodInvoker {

    EmptyHolder4 invoke(final Object instance, final Method method, final Object[] args)
            throws InvocationTargetException, IllegalAccessException;
}
