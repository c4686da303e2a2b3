/*
 * Hook that runs a reflected Method on an instance, surfacing reflection's checked exceptions.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public interface MethodInvoker2 {
    Object invoke(Object instance, Method method, Object[] args) throws InvocationTargetException, IllegalAccessException;
}
