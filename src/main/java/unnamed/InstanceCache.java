/*
 * Keeps at most one cached instance per class in a static concurrent map, building a missing one
 * through the given factory under a class-wide lock.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public class InstanceCache {

    private static final ConcurrentHashMap<Class, Object> cache = new ConcurrentHashMap<>();

    public static  <T> T getOrCreate(Class<T> clazz, ClassFactory factory) {
        Object instance = cache.get(clazz);
        if (instance == null) {
            synchronized (InstanceCache.class) {
                instance = cache.get(clazz);
                if (instance == null) {
                    instance = factory.create(clazz);
                    // A null from the factory is not stored, so later calls ask the factory again.
                    if (instance != null) {
                        cache.put(clazz, instance);
                    }
                }
            }
        }
        return (T) instance;
    }
}
