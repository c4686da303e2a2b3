/*
 * Converts between collection-typed targets and element lists. convert(Object, Type) builds a
 * collection matching the requested type and fills it with elements converted by
 * JsonValueConverter. convert(Object) goes the other way, copying an Iterable into an ArrayList
 * through JsonUtils3.toJsonCompatible. createCollection chooses the concrete class for both the
 * typed path and outside callers.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.TreeSet;

public final class CollectionTypeAdapter
        implements TypeConverter2, Converter
{
    /**
     * The checks run in order and ask whether the requested type is a supertype of each candidate.
     * Set or Collection gives a HashSet, SortedSet gives a TreeSet, and List gives an ArrayList.
     * AbstractCollection is tested first because it is also a supertype of HashSet and would
     * otherwise get a set.
     */
    public static Collection<Object> createCollection(final Class<?> clazz, final Type type) {
        if (clazz == AbstractCollection.class) {
            return new ArrayList<Object>();
        }
        if (clazz.isAssignableFrom(HashSet.class)) {
            return new HashSet<Object>();
        }
        if (clazz.isAssignableFrom(LinkedHashSet.class)) {
            return new LinkedHashSet<Object>();
        }
        if (clazz.isAssignableFrom(TreeSet.class)) {
            return new TreeSet<Object>();
        }
        if (clazz.isAssignableFrom(ArrayList.class)) {
            return new ArrayList<Object>();
        }
        if (clazz.isAssignableFrom(EnumSet.class)) {
            // An EnumSet needs its element class, taken from the first type argument; a raw type
            // falls back to Object.class.
            Type type2;
            if (type instanceof ParameterizedType) {
                type2 = ((ParameterizedType)type).getActualTypeArguments()[0];
            }
            else {
                type2 = Object.class;
            }
            return (Collection)EnumSet.noneOf((Class)type2);
        }
        // Any other type must be a concrete class with a public no-argument constructor; a failure
        // becomes IllegalArgumentException.
        try {
            return (Collection<Object>)clazz.newInstance();
        }
        catch (Exception ex) {
            throw new IllegalArgumentException("create instane error, class " + clazz.getName());
        }
    }

    @Override
    public final boolean canConvert(final Class<?> clazz) {
        return Collection.class.isAssignableFrom(clazz);
    }

    @Override
    public final Object convert(final Object o, final Type type) {
        // Returns null unless o is exactly of class org.json.alipay.a; subclasses do not match.
        if (!o.getClass().equals(org.json.alipay.a.class)) {
            return null;
        }
        final Class<?> rawClass = TypeUtils.toRawClass(type);
        final org.json.alipay.a jsonArray = (org.json.alipay.a)o;
        final Collection<Object> collection = createCollection(rawClass, type);
        // The collection is created before this check, so a raw Collection type first builds an
        // instance and then throws.
        if (!(type instanceof ParameterizedType)) {
            throw new IllegalArgumentException("Does not support the implement for generics.");
        }
        final Type actualTypeArgument = ((ParameterizedType)type).getActualTypeArguments()[0];
        // Element i is read with a(i) up to the bound a(), and each one is converted to the first
        // type argument.
        for (int i = 0; i < jsonArray.a(); ++i) {
            collection.add(JsonValueConverter.convert(jsonArray.a(i), actualTypeArgument));
        }
        return collection;
    }

    @Override
    public final Object convert(final Object o) {
        final ArrayList<Object> list = new ArrayList<Object>();
        for (final Object item : (java.lang.Iterable<?>)o) {
            list.add(JsonUtils3.toJsonCompatible(item));
        }
        return list;
    }
}
