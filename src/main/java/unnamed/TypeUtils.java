/*
 * Reduces a reflective Type to its raw Class, and tells whether a class is a primitive, String, or
 * a boxed primitive or Void.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class TypeUtils {
    public static Class<?> toRawClass(Type type) {
        // Unwraps parameterized types, so List<String> becomes List. A type variable, wildcard or
        // generic array type throws instead.
        while (!(type instanceof Class<?>)) {
            if (type instanceof ParameterizedType) {
                type = ((ParameterizedType) type).getRawType();
            } else {
                throw new IllegalArgumentException("TODO");
            }
        }
        return (Class<?>) type;
    }

    public static boolean isSimpleType(Class<?> cls) {
        // void.class also counts as primitive here.
        if (cls.isPrimitive()) return true;
        if (cls.equals(String.class)) return true;
        if (cls.equals(Integer.class)) return true;
        if (cls.equals(Long.class)) return true;
        if (cls.equals(Double.class)) return true;
        if (cls.equals(Float.class)) return true;
        if (cls.equals(Boolean.class)) return true;
        if (cls.equals(Short.class)) return true;
        if (cls.equals(Character.class)) return true;
        if (cls.equals(Byte.class)) return true;
        if (cls.equals(Void.class)) return true;
        return false;
    }
}
