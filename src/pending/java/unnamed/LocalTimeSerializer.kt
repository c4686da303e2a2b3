/*
 * Writes a LocalTime as one string primitive in its toString form and reads it back with
 * LocalTime.parse.
 */
package unnamed

object LocalTimeSerializer : TypedSource<LocalTime> {

    override val source: SerialDescriptor = PrimitiveSerialDescriptor("kotlinx.datetime.LocalTime", PrimitiveKind.STRING)

    override fun serialize(encoder: SerializationEncoder, value: LocalTime) {
        encoder.encodeString(value.toString())
    }

    override fun deserialize(decoder: Decoder): LocalTime {
        return LocalTime.parse(decoder.decodeString())
    }
}
