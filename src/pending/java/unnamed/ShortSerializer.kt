/*
 * Serializer for Short values under the primitive descriptor kotlin.Short. Decoding reads a short
 * directly, while encoding accepts any Number.
 */
package unnamed

import kotlin.PublishedApi

@PublishedApi
internal object ShortSerializer : TypedSource {
    override val source: SerialDescriptor = PrimitiveSerialDescriptor("kotlin.Short", PrimitiveKind.SHORT)

    override fun deserialize(decoder: Decoder): Short {
        return decoder.decodeShort()
    }

    override fun serialize(encoder: SerializationEncoder, value: Any) {
        // A non-Number value fails this cast with ClassCastException. An Int keeps its low 16
        // bits, so 70000 becomes 4464.
        encodeShort(encoder, (value as Number).toShort())
    }

    fun encodeShort(encoder: SerializationEncoder, value: Short) {
        encoder.encodeShort(value)
    }
}
