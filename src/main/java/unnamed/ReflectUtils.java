/*
 * Looks up fields by name through a class and its superclasses, makes them accessible, and caches
 * each hit in a static map guarded by its own lock. getFieldValue and readField read values
 * through that lookup.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class ReflectUtils {

    private static final Map<String, Field> fieldCache = new HashMap<String, Field>();

    public static Field findField(final Class<?> clazz, final String name)  {
        // Keyed on the class asked for, not the declaring class, so a field inherited by two
        // subclasses is cached under two keys.
        String cacheKey = cacheKey(clazz, name);
        synchronized (fieldCache) {
            Field field = fieldCache.get(cacheKey);
            if (field != null) {
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                return field;
            }
        }

        // The lock is released for the walk, so two threads may both search and store the same
        // Field, and the later put simply replaces it.
        Class<?> cls = clazz;

        while (cls != null) {
            try {
                Field field = cls.getDeclaredField(name);

                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }

                synchronized (fieldCache) {
                    fieldCache.put(cacheKey, field);
                }

                return field;
            } catch (NoSuchFieldException e) {
                cls = cls.getSuperclass();
            }
        }

        // Misses are not cached, so an unknown name repeats the full walk up to Object on every
        // call.
        return null;
    }

    private static String cacheKey(Class<?> clazz, String name) {
        return clazz.toString() + "#" + name;
    }

    public static Object getFieldValue(final Object obj, final String name) throws IllegalAccessException {
        Field field = findField(obj.getClass(), name);

        if (field != null) {
            return readField(field, obj);
        }

        return null;
    }

    public static Object readField(final Field field, final Object obj) throws IllegalAccessException {
        if (!field.isAccessible()) {
            field.setAccessible(true);
        }
        return field.get(obj);
    }
}
