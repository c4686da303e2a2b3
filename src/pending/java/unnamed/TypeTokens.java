/*
 * Static facade that forwards every reflection query to one shared factory chosen when the class
 * loads. The static initializer tries to create an xm7 reflectively and, if that fails or yields
 * an object of the wrong type, falls back to a plain ReflectionFactoryBase, so the factory field
 * is never null. Each public method is a one-line delegation except typesOf, which converts an
 * array element by element.
 */
package unnamed;

import kotlin.SinceKotlin;

public class TypeTokens {
    private static final ReflectionFactoryBase factory;
    private static final TypeRef[] emptyArray;

    static {
        Object factoryInstance = null;

        try {
            // keeps the ClassNotFoundException catch legal
            if (false) {
                throw (ClassNotFoundException) null;
            }
            // Any of the caught failures leaves factoryInstance null, which selects the fallback
            // below, and the exception itself is discarded.
            factoryInstance = (ReflectionFactoryBase)xm7.class.newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
        }

        factory = (ReflectionFactoryBase)(factoryInstance != null ? (ReflectionFactoryBase) factoryInstance : new ReflectionFactoryBase());
        emptyArray = new TypeRef[0];
    }

    public static Property3 functionFor(PropertyReferenceBase reference) {
        return factory.functionFor(reference);
    }

    public static FunctionDescriptor4 propertyFor(ArityPropertyReferenceBase reference) {
        return factory.propertyFor(reference);
    }

    public static TypeRef typeOf(Class<?> type) {
        return factory.typeOf(type);
    }

    public static TypeRef[] typesOf(Class<?>[] types) {
        int length = types.length;
        // A zero-length input returns the one shared empty array instead of allocating a new one,
        // and a null array throws NullPointerException at types.length.
        if (length == 0) {
            return emptyArray;
        } else {
            TypeRef[] result = new TypeRef[length];

            for(int i = 0; i < length; ++i) {
                // Each element goes through typeOf, so result[i] corresponds to types[i]; two
                // classes in give two TypeRefs out in the same order.
                result[i] = typeOf(types[i]);
            }

            return result;
        }
    }

    @SinceKotlin(
            version = "1.4"
    )
    public static DeclarationContainer kotlinClassOf(Class<?> type) {
        return factory.kotlinClass(type, "");
    }

    public static MutableProperty mutablePropertyFor(MutablePropertyRef reference) {
        return factory.mutablePropertyFor(reference);
    }

    public static DeclarationContainer kotlinClassWithName(Class<?> type, String name) {
        // Passes the caller's name through, whereas kotlinClassOf makes the same factory call with
        // an empty name.
        return factory.kotlinClass(type, name);
    }

    public static xf4 parameterizedTypeFor(ReflectivePropertyReference reference) {
        return factory.parameterizedTypeFor(reference);
    }

    public static NoArgProperty constructorFor(LocalVariableSpec spec) {
        return factory.constructorFor(spec);
    }

    @SinceKotlin(
            version = "1.3"
    )
    public static String typeToString(TypeNode2 node) {
        return factory.typeToString(node);
    }

    @SinceKotlin(
            version = "1.1"
    )
    public static String parameterToString(op4 value) {
        return factory.parameterToString(value);
    }
}
