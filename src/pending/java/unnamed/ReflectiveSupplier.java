/*
 * Kotlin Function0 that keeps a class and a map and passes both to MapEntryConverter.create on
 * every invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import java.util.Map;

class ReflectiveSupplier implements Function0 {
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
