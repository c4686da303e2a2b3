/*
 * Keeps components by name in a ConcurrentHashMap, so threads can add and look up without an outer
 * lock. Adding under an existing name replaces the earlier component.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NamedComponentRegistry {
    private final Map<String, Component> components = new ConcurrentHashMap<String, Component>();

    public Collection<Component> getComponents() {
        return components.values();
    }

    public boolean containsComponent(String name) {
        return components.containsKey(name);
    }

    public void addComponent(String name, Component component) {
        try {
            // ConcurrentHashMap rejects a null name or component with an exception, which is
            // printed here, and nothing is stored.
            components.put(name, component);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
