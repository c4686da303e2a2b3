/*
 * Converts a value of class a_2 into a HashSet, turning each element into the set's declared
 * element type with JsonConverter.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public final class SetDeserializer implements ClassFilter {
    @Override
    public final boolean isSupported(Class<?> type) {
        return Set.class.isAssignableFrom(type);
    }

    @Override
    public final Object deserialize(Object v, Type type) {
        // v must not be null; only an exact a_2 class is accepted and anything else returns null.
        if (!v.getClass().equals(org.json.alipay.a_2.class)) {
            return null;
        } else {
            org.json.alipay.a_2 array = (org.json.alipay.a_2) v;
            // Elements that convert to equal values collapse into one, and without a type argument
            // they convert as Object.
            Collection result = new HashSet();
            Type elementType = Object.class;
            if (type instanceof ParameterizedType) {
                elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
            }

            for (int i = 0; i < array.a(); ++i) {
                result.add(JsonConverter.convert(array.a(i), elementType));
            }
            return result;
        }
    }
}
