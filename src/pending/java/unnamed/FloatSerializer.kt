/*
 * Serializer that writes a Kotlin Float straight through the encoder's float primitive and reads
 * it back the same way, described as the primitive kind FLOAT.
 */
package unnamed

import kotlin.PublishedApi

@PublishedApi
internal object FloatSerializer : KSerializer<Float> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlin.Float", PrimitiveKind.FLOAT)
    override fun serialize(encoder: Encoder, value: Float) = encoder.encodeFloat(value)
    override fun deserialize(decoder: Decoder): Float = decoder.decodeFloat()
}
