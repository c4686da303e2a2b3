/*
 * Reads a JSON element and accepts it only as a LiteralValue; writes null literals with
 * JsonNullSerializer and all other literals with JsonLiteralSerializer.
 */
package unnamed

import kotlin.PublishedApi

/**
 * Serializer for [LiteralValue]s.
 */
@PublishedApi
internal object JsonPrimitiveSerializer : TypedSource<LiteralValue> {
    override val descriptor: SerialDescriptor = buildSerialDescriptor(
        "kotlinx.serialization.json.JsonPrimitive",
        SerialKind.CONTEXTUAL
    )

    override fun deserialize(decoder: Decoder): LiteralValue {
        val element = decoder.asJsonDecoder().decodeJsonElement()
        // Any other element kind, such as an object, throws with offset -1 and the element's text
        // as the input.
        if (element !is LiteralValue) throw JsonDecodingException(
            -1,
            "Unexpected JSON element, expected JsonPrimitive, had ${element::class}",
            element.toString()
        )
        return element
    }

    override fun serialize(encoder: SerializationEncoder, value: LiteralValue) {
        encoder.asJsonEncoder()
        if (value is NullLiteral) {
            encoder.encodeSerializableValue(JsonNullSerializer, NullLiteral)
        } else {
            // Any non-null literal must be a PlainLiteral here, or the cast throws.
            encoder.encodeSerializableValue(JsonLiteralSerializer, value as PlainLiteral)
        }
    }
}
