/*
 * Resolves classes by full name and methods or fields on a class, failing with reflection's
 * checked lookup exceptions.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public interface ReflectLookup {
    Method findMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes) throws NoSuchMethodException;
    Class<?> findClass(String fullClassName) throws ClassNotFoundException;
    Field findField(Class<?> clazz, String fieldName) throws NoSuchFieldException;
}
