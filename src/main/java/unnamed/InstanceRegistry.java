/*
 * Holds one object per class, grouped by a string tag, in a static map of per-tag registries.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public class InstanceRegistry {
    public static final ConcurrentHashMap<String, InstanceRegistry> instances = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Class, Object> objects = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Class, Object> spareObjects = new ConcurrentHashMap<>();
    
    /**
     * Returns null when the tag has no registry or when no object was put for that class under it.
     */
    public static <T> T get(Class<T> clazz, String bizTag) {
        InstanceRegistry instanceCollector = instances.get(bizTag);
        return instanceCollector != null ? (T) instanceCollector.objects.get(clazz) : null;
    }
    
    /**
     * Creates the tag's registry on first use, and a later put for the same class replaces the
     * earlier object.
     */
    public static <T> void put(Class<T> clazz, T instance, String bizTag) {
        InstanceRegistry instanceCollector = instances.get(bizTag);
        if (instanceCollector == null) {
            instanceCollector = new InstanceRegistry();
            instances.put(bizTag, instanceCollector);
        }
        instanceCollector.objects.put(clazz, instance);
    }
}
