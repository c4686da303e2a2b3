/*
 * Reports whether a source class is supported and converts values to a target type.
 */
package unnamed;

import java.lang.reflect.Type;

public interface TypeConverter2 {
    boolean canConvert(Class<?> fromType);

    Object convert(Object value, Type toType);
}
