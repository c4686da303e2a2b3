/*
 * Declares callbacks that register class-to-registry and name-to-class mappings.
 */
package unnamed;

import java.util.Map;

public interface Registrar {

    void registerClasses(Map<Class<?>, NamedComponentRegistry>        namesToClasses, String name);

    void registerNames(Map<String, Class<?>> namesToClasses        );
}
