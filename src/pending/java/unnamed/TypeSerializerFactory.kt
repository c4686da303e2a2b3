/*
 * Produces a TypedSource from type-argument serializers: SimpleFactory returns one fixed value,
 * and BuilderFactory calls a stored function.
 */
package unnamed

internal sealed class TypeSerializerFactory {

    abstract fun build(typeArgumentsSerializers: List<TypedSource<*>?>): TypedSource<*>

    class SimpleFactory : TypeSerializerFactory() {
        // Must be assigned before build, equals or hashCode is called; otherwise lateinit access
        // throws.
        lateinit var serializer: TypedSource<*>

        override fun build(typeArgumentsSerializers: List<TypedSource<*>?>): TypedSource<*> = serializer

        override fun equals(other: Any?): Boolean = other is SimpleFactory && other.serializer == serializer

        override fun hashCode(): Int {
            return serializer.hashCode()
        }
    }

    /**
     * There is no equals override, so two BuilderFactory instances compare by identity.
     */
    class BuilderFactory : TypeSerializerFactory() {
        lateinit var builder: (List<TypedSource<*>?>) -> TypedSource<*>

        override fun build(typeArgumentsSerializers: List<TypedSource<*>?>): TypedSource<*> = builder(typeArgumentsSerializers)
    }
}
