/*
 * Turns an object into JSON text in two steps. First, the first matching adapter in a shared list
 * reduces it to a JSON-friendly form. Then an output shape is chosen from the reduced value's
 * class: simple value, collection or map. An unsupported class raises IllegalArgumentException at
 * either step.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class JsonUtils3
{

    /**
     * Public and mutable. Order decides precedence, because toJsonCompatible stops at the first
     * adapter that accepts the class and returns a non-null result.
     */
    public static List<Converter> adapters;

    static
    {
        adapters = new ArrayList<>();
        adapters.add(new DateAdapter());
        adapters.add(new EnumAdapter());
        adapters.add(new DateTypeAdapter());
        adapters.add(new MapAdapter());
        adapters.add(new CollectionTypeAdapter());
        adapters.add(new JsonArrayCodec());
        adapters.add(new ReflectiveJsonConverter());
    }

    public static String toJsonString(Object bean)
    {
        if (bean == null)
            return null;
        // Reducing first means the shape checks below see the adapter's output, not the original
        // bean; for example, an enum handled by EnumAdapter arrives here as its name string.
        bean = toJsonCompatible(bean);
        if (TypeUtils.isSimpleType(bean.getClass()))
            return org.json.alipay.b.c(bean.toString());
        if (Collection.class.isAssignableFrom(bean.getClass()))
            return (new org.json.alipay.a((List) bean)).toString();
        if (Map.class.isAssignableFrom(bean.getClass()))
            return (new org.json.alipay.b((Map) bean)).toString();
        throw new IllegalArgumentException((new StringBuilder()).append("Unsupported Class : ").append(String.valueOf(bean.getClass())).toString());
    }

    public static Object toJsonCompatible(Object bean)
    {
        if (bean == null)
            return null;
        for (Converter adapter : adapters)
        {
            if (!adapter.canConvert(bean.getClass()))
                continue;
            Object converted = adapter.convert(bean);
            // A null result does not end the search; the next adapter that accepts the class is
            // asked instead.
            if (converted != null)
                return converted;
        }

        // Reached when no adapter accepts the class, or every accepting adapter returned null.
        throw new IllegalArgumentException((new StringBuilder()).append("Unsupported Class : ").append(String.valueOf(bean.getClass())).toString());
    }
}
