/*
 * Converts between enum constants and their names: outgoing values become name(), and incoming
 * text is looked up with Enum.valueOf.
 */
package unnamed;

import java.lang.reflect.Type;

/**
 * 自动映射枚举类型
 */
public final class EnumAdapter implements TypeConverter2, Converter
{

    @Override
    public final boolean canConvert(Class<?> targetClazz)
    {
        return Enum.class.isAssignableFrom(targetClazz);
    }

    @Override
    public final Object convert(Object value, Type targetClass)
    {
        // A name with no matching constant makes Enum.valueOf throw IllegalArgumentException.
        return Enum.valueOf((Class) targetClass, value.toString());
    }

    @Override
    public final Object convert(Object input)
    {
        return ((Enum) input).name();
    }
}
