package unnamed

import kotlinx.serialization.ExperimentalSerializationApi

/**
 * Encodes primitive values and structures described by [SerialDescriptor]s.
 */
public interface SerializationEncoder {

    /**
     * The [SerializersModule] instance associated with this encoder.
     */
    public val serializersModule: SerializersModule

    /*************** Structured encoding ***************/

    /**
     * Begins structured encoding of [descriptor] and returns the [CompositeEncoder] for its elements.
     */
    public fun beginStructure(descriptor: SerialDescriptor): CompositeEncoder

    /**
     * Begins encoding of a collection with [collectionSize] elements; by default the same as [beginStructure].
     */
    public fun beginCollection(descriptor: SerialDescriptor, collectionSize: Int): CompositeEncoder =
        beginStructure(descriptor)

    /*************** Primitives encoding ***************/

    /**
     * Encodes [Boolean] value.
     */
    public fun encodeBoolean(value: Boolean)

    /**
     * Encodes [Byte] value.
     */
    public fun encodeByte(value: Byte)

    /**
     * Encodes [Short] value.
     */
    public fun encodeShort(value: Short)

    /**
     * Encodes [Int] value.
     */
    public fun encodeInt(value: Int)

    /**
     * Encodes [Long] value.
     */
    public fun encodeLong(value: Long)

    /**
     * Encodes [Float] value.
     */
    public fun encodeFloat(value: Float)

    /**
     * Encodes [Double] value.
     */
    public fun encodeDouble(value: Double)

    /**
     * Encodes [Char] value.
     */
    public fun encodeChar(value: Char)

    /**
     * Encodes [String] value.
     */
    public fun encodeString(value: String)

    /**
     * Encodes an enum value described by [enumDescriptor] and the [index].
     */
    public fun encodeEnum(enumDescriptor: SerialDescriptor, index: Int)

    /*************** Implementation-specific operations ***************/

    /**
     * Returns an encoder for the inline value described by [descriptor].
     */
    public fun encodeInline(descriptor: SerialDescriptor): SerializationEncoder

    /**
     * Marks the current value as not null. Does nothing by default.
     */
    @ExperimentalSerializationApi
    public fun encodeNotNullMark() {
    }

    /**
     * Encodes `null` as the current value.
     */
    @ExperimentalSerializationApi
    public fun encodeNull()

    /*************** Composite encoding ***************/

    /**
     * Encodes [value] using its [serializer] by delegating encoding to it.
     */
    public fun <T> encodeSerializableValue(serializer: SerializationStrategy<T>, value: T) {
        // Delegates back to the serializer, which calls this encoder's structure and primitive
        // methods for the value.
        serializer.serialize(this, value)
    }

    /**
     * Encodes a nullable [value] using its [serializer].
     * A serializer with a nullable descriptor gets the value as it is; otherwise
     * [encodeNull] or [encodeNotNullMark] is called first.
     */
    @ExperimentalSerializationApi
    @Suppress("UNCHECKED_CAST")
    public fun <T : Any> encodeNullableSerializableValue(serializer: SerializationStrategy<T>, value: T?) {
        // A nullable descriptor means the serializer handles null itself. The value, even null, is
        // then passed on with no mark.
        if (serializer.descriptor.isNullable) {
            // This unchecked cast holds because a nullable descriptor means the serializer accepts
            // null.
            encodeSerializableValue(serializer as SerializationStrategy<T?>, value)
            return
        }

        // Otherwise this encoder writes null itself, and the serializer only ever sees non-null
        // values.
        if (value == null) {
            encodeNull()
        } else {
            // The not-null mark comes before the value. The default does nothing, so formats
            // without null markers need no override.
            encodeNotNullMark()
            encodeSerializableValue(serializer, value)
        }
    }
}
