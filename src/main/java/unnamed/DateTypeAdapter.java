/*
 * Converts between Date objects and epoch-millisecond Long values for any type assignable to Date.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.Date;

public final class DateTypeAdapter implements TypeConverter2, Converter {
    @Override
    public final boolean canConvert(Class<?> type) {
        return Date.class.isAssignableFrom(type);
    }

    @Override
    public final Object convert(Object value, Type type) {
        // value must be a Long; anything else throws ClassCastException.
        return new Date((Long) value);
    }

    @Override
    public final Object convert(Object source) {
        // Inverse of the two-argument convert, returning the Date's millisecond timestamp boxed as
        // a Long.
        return Long.valueOf(((Date) source).getTime());
    }
}
