/*
 * Serializes Boolean values as primitives described as kotlin.Boolean, handing them straight to
 * the encoder's and decoder's boolean methods.
 */
package unnamed

import kotlin.PublishedApi

@PublishedApi
internal object BooleanSerializer : Resolvable<Boolean> {
    override val descriptor: SerialDescriptor = PrimitiveDescriptor("kotlin.Boolean", PrimitiveKind.BOOLEAN)
    override fun serialize(encoder: Encoder, value: Boolean) = encoder.encodeBoolean(value)
    override fun deserialize(decoder: Decoder): Boolean = decoder.decodeBoolean()
}
