/*
 * Maps class keys to single shared instances, creating each one lazily from a registered factory.
 * getInstance reads the cache first; on a miss it locks the class, runs and removes the factory,
 * caches a non-null result, and fires any one-shot creation listener. Without a factory it
 * rechecks the cache, which may have been filled by another thread in the meantime.
 * registerInstance fills the cache directly and notifies no listener.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public class LazyServiceRegistry {

    private static final ConcurrentHashMap<Class, Object> instances = new ConcurrentHashMap<>();

    private static final ConcurrentHashMap<Class, Factory<?>> factories = new ConcurrentHashMap<>();

    private static final ConcurrentHashMap<Class, CreationListener> creationListeners = new ConcurrentHashMap<>();

    /**
     * Returns null when there is neither a cached instance nor a factory.
     */
    public static <T> T getInstance(Class<T> s) {
        Object instance = instances.get(s);
        if (instance == null) {
            synchronized (LazyServiceRegistry.class) {
                Factory<?> f = factories.get(s);
                if (f != null) {
                    instance = f.create();
                    // The factory is removed whatever it returns, so it runs at most once. If it
                    // returns null, later calls find neither the factory nor an instance and
                    // return null.
                    factories.remove(s);
                    if (instance != null) {
                        cacheInstance(s, (T) instance);
                    }
                } else {
                    instance = instances.get(s);
                }
            }
        }
        return (T) instance;
    }

    private static <T> void cacheInstance(Class<T> s, T instance) {
        instances.put(s, instance);
        CreationListener creationListener = creationListeners.get(s);
        if (creationListener != null) {
            // The listener fires once for the first cached instance and is then dropped.
            creationListener.onCreated(instance);
            creationListeners.remove(s);
        }
    }

    public static <T> void registerFactory(Class<T> s, Factory<T> factory) {
        factories.put(s, factory);
    }

    public static <T> void registerInstance(Class<T> s, T instance) {
        instances.put(s, instance);
    }
}
