/*
 * Keeps one class-to-implementation map per process name in a static map. putService creates the
 * per-name registry on first use. getService returns null when no registry exists for the name or
 * the class was never put there.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public class ServiceRegistry2 {
    public static final ConcurrentHashMap<String, ServiceRegistry2> registry = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Class, Object> services = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Class, Object> pending = new ConcurrentHashMap<>();

    public static <T> T getService(Class<T> clazz, String processName) {
        ServiceRegistry2 serviceRegistry2 = registry.get(processName);
        if (serviceRegistry2 != null) {
            // The cast is unchecked; it succeeds as long as putService stored an instance of the
            // same class under this key.
            return (T) serviceRegistry2.services.get(clazz);
        }
        return null;
    }

    public static <T> void putService(Class<T> clazz, T impl, String processName) {
        ServiceRegistry2 serviceRegistry2 = registry.get(processName);
        if (serviceRegistry2 == null) {
            serviceRegistry2 = new ServiceRegistry2();
            registry.put(processName, serviceRegistry2);
        }
        // Putting the same class again for a process replaces the earlier implementation.
        serviceRegistry2.services.put(clazz, impl);
    }
}
