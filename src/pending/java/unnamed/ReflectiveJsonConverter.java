/*
 * Converts by reflection between a b object and plain Java objects, walking the declared fields of
 * a class and each of its superclasses up to Object. One direction builds a new instance of the
 * target class and sets each field whose name b reports as present. The other direction collects
 * non-null, non-static field values into a map sorted by field name. In both directions any
 * throwable is passed to rethrow and propagates unchanged.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

import org.json.alipay.b;

public final class ReflectiveJsonConverter implements TypeConverter2, Converter {
    @Override
    public final boolean canConvert(Class<?> clazz) {
        // Every class is accepted here. Unsupported input shows up instead as a null result from
        // convert.
        return true;
    }


    @Override
    public final Object convert(Object object, Type type) {
        try {
            // The class must be exactly b, so a subclass returns null. A null object throws inside
            // the try block and is rethrown.
            if (!object.getClass().equals(b.class)) {
                return null;
            }

            b jsonObject = (b) object;
            // type must be a raw Class. A parameterized type fails this cast. newInstance needs an
            // accessible no-argument constructor.
            Class cls = (Class) type;
            Object newInstance = cls.newInstance();

            while (true) {
                Field[] declaredFields = cls.getDeclaredFields();
                if (cls.equals(Object.class)) {
                    break;
                } else if (!(declaredFields == null || declaredFields.length <= 0 || declaredFields == null || declaredFields.length == 0)) {
                    for (Field field : declaredFields) {
                        String name = field.getName();
                        Type genericType = field.getGenericType();
                        // Fields for which b(name) is false keep whatever value the constructor
                        // gave them.
                        if (jsonObject.b(name)) {
                            field.setAccessible(true);
                            field.set(newInstance, JsonValueConverter.convert(jsonObject.a(name), genericType));
                        }
                    }
                }
                // Subclass fields are visited first and superclass fields after them.
                cls = cls.getSuperclass();
            }

            return newInstance;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public final Object convert(Object object) {
        try {
            // A TreeMap sorts the keys by field name. When a subclass and a superclass declare the
            // same name, the superclass value is put later and overwrites the other.
            Map<String, Object> treeMap = new TreeMap<>();
            Class cls = object.getClass();
            while (true) {
                Field[] declaredFields = cls.getDeclaredFields();
                if (cls.equals(Object.class)) {
                    break;
                } else if (!(declaredFields == null || declaredFields.length <= 0 || declaredFields == null || declaredFields.length == 0)) {
                    int length = declaredFields.length;
                    int i = 0;
                    while (i < length) {
                        Object value;
                        Field field = declaredFields[i];
                        // this$0 is an inner class's reference to its outer instance; skipping it
                        // keeps the enclosing object out of the map. Static fields are left out too.
                        if (field == null || "this$0".equals(field.getName()) || Modifier.isStatic(field.getModifiers())) {
                            value = null;
                        } else {
                            boolean isAccessible = field.isAccessible();
                            field.setAccessible(true);
                            value = field.get(object);
                            if (value != null) {
                                field.setAccessible(isAccessible);
                                value = JsonUtils3.toJsonCompatible(value);
                            }
                        }
                        // A field is left out of the map when it is skipped, when its value is
                        // null or when toJsonCompatible returns null.
                        if (value != null) {
                            treeMap.put(field.getName(), value);
                        }
                        i++;
                    }
                }
                cls = cls.getSuperclass();
            }

            return treeMap;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
