/*
 * Serializes UInt as an inline value over the Int serializer, writing toInt and reading back with
 * toUInt. For example, 4294967295u travels as -1 and decodes back to 4294967295u.
 */
package unnamed

import kotlin.PublishedApi

/**
 * 为UInt提供序列化器。
 */
@PublishedApi
internal object UIntSerializer : TypedSource<UInt> {
    override val source: SerialDescriptor = InlineClassDescriptors.inline(
        "kotlin.UInt",
        Int.intSerializer()
    )

    override fun serialize(encoder: SerializationEncoder, value: UInt) {
        encoder.encodeInline(source).encodeInt(value.toInt())
    }

    override fun deserialize(decoder: Decoder): UInt {
        return decoder.decodeInline(source).decodeInt().toUInt()
    }
}
