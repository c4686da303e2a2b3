package unnamed;

import java.util.Map;

/**
 * Builds a new instance of type from bindings through MapEntryConverter on every invoke.
 */
class ReflectiveSupplier implements Supplier2 {
    private final Class type;
    private final Map bindings;

    public ReflectiveSupplier(Class clazz, Map map) {
        type = clazz;
        bindings = map;
    }

    @Override
    public Object invoke() {
        return MapEntryConverter.create(type, bindings);
    }
}
