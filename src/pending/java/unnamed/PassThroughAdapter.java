/*
 * Accepts the classes that TypeSupport.isSupported approves and returns values unchanged in both
 * directions, ignoring the target type.
 */
package unnamed;

import java.lang.reflect.Type;

public final class PassThroughAdapter implements ClassFilter, ValueDeserializer {
    @Override
    public final boolean accepts(Class<?> cls) {
        return TypeSupport.isSupported(cls);
    }

    @Override
    public final Object deserialize(Object obj, Type type) {
        return obj;
    }

    @Override
    public final Object serialize(Object obj) {
        return obj;
    }
}
