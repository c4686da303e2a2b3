/*
 * Declares reads of primitives, enum entries, inline values and nested structures from serialized
 * input; decodeSerializableValue by default hands this decoder to the deserializer, which then
 * drives those reads itself.
 */
package unnamed

import kotlinx.serialization.ExperimentalSerializationApi

public interface Decoder {

    @ExperimentalSerializationApi
    fun decodeNotNullMark(): Boolean

    @ExperimentalSerializationApi
    fun decodeNull(): Nothing?

    fun decodeBoolean(): Boolean

    fun decodeByte(): Byte

    fun decodeShort(): Short

    fun decodeInt(): Int

    fun decodeLong(): Long

    fun decodeFloat(): Float

    fun decodeDouble(): Double

    fun decodeChar(): Char

    fun decodeString(): String

    fun decodeEnum(enumDescriptor: SerialDescriptor): Int

    fun decodeInline(descriptor: SerialDescriptor): Decoder

    fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder

    fun <T> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T {
        return deserializer.deserialize(this)
    }
}
