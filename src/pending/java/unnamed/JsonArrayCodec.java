/*
 * Converts in both directions. An instance of a becomes a Java array whose length comes from a(),
 * and each element a(i) is converted to the array's component type by JsonValueConverter. In the
 * other direction, an Object[] becomes a List with each element passed through
 * JsonUtils3.toJsonCompatible.
 */
package unnamed;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.alipay.a;

public final class JsonArrayCodec implements TypeConverter2, Converter {

    @Override
    public final boolean canConvert(Class<?> type) {
        return type.isArray();
    }

    @Override
    public final Object convert(Object v, Type t) {
        // The class must match exactly, so a subclass of a also yields null.
        if (!v.getClass().equals(a.class)) {
            return null;
        }
        final a jsonArray = (a) v;
        // Only plain Class types are accepted; a type such as List<String>[] is rejected.
        if (t instanceof GenericArrayType) {
            throw new IllegalArgumentException("Does not support generic array!");
        }
        // The component type drives both the allocation and each element's conversion: for
        // String[] it is String.class.
        final Class<?> genericClass = ((Class<?>) t).getComponentType();
        final int length = jsonArray.a();
        final Object result = Array.newInstance(genericClass, length);
        for (int i = 0; i < length; i++) {
            Object element = JsonValueConverter.toJavaObject(jsonArray.a(i), genericClass);
            Array.set(result, i, element);
        }
        return result;
    }

    @Override
    public final Object convert(Object value) {
        // The cast accepts only arrays of reference types; an int[] throws ClassCastException.
        Object[] array = (Object[]) value;
        List<Object> result = new ArrayList<>();
        for (Object object : array) {
            result.add(JsonUtils3.toJsonCompatible(object));
        }

        return result;
    }
}
