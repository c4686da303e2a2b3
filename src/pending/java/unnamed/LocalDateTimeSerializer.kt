/*
 * Serializes LocalDateTime as one string primitive: encoding writes value.toString() and decoding
 * passes the decoded string to LocalDateTime.parse, so both sides rely on the same text form.
 */
package unnamed

/**
 * Serializer for [LocalDateTime] values represented as strings.
 */
object LocalDateTimeSerializer : TypedSource<LocalDateTime> {
    /**
     * Built once; every read of source returns this same descriptor.
     */
    private val descriptor: SerialDescriptor =
        SerialDescriptors.primitive(
            serialName = "kotlinx.datetime.LocalDateTime",
            kind = PrimitiveKinds.STRING
        )

    override val source: SerialDescriptor
        get() = descriptor

    override fun deserialize(decoder: Decoder): LocalDateTime {
        return LocalDateTime.parse(decoder.decodeString())
    }

    override fun serialize(encoder: SerializationEncoder, value: LocalDateTime) {
        encoder.encodeString(value = value.toString())
    }
}
