/*
 * Serializes LocalDate as a string primitive. Encoding writes its toString form, and decoding
 * parses that text back with LocalDate.parse.
 */
package unnamed

import kotlinx.datetime.LocalDate

internal object LocalDateSerializer : TypedSource<LocalDate> {
    
    override val source: SerialDescriptor = SerialDescriptors.primitive("kotlinx.datetime.LocalDate", PrimitiveKinds.STRING)
    override fun deserialize(decoder: Decoder): LocalDate = LocalDate.parse(decoder.decodeString())
    override fun serialize(encoder: SerializationEncoder, value: LocalDate) = encoder.encodeString(value.toString())
    
}
