/*
 * Serializes String values by writing them straight to the encoder and reading them back from the
 * decoder, described as a primitive string kind.
 */
package unnamed

@PublishedApi
internal object StringSerializer : TypedSource<String> {
    override val source: SerialDescriptor
        = PrimitiveSerialDescriptor("kotlin.String", PrimitiveKind.STRING)

    override fun serialize(encoder: SerializationEncoder, value: String) = encoder.encodeString(value)
    override fun deserialize(decoder: Decoder): String = decoder.decodeString()
}
