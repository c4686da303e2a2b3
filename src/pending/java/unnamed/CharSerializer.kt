/*
 * Serializes a Char by passing it straight to encodeChar and reads it back with decodeChar, under
 * the primitive descriptor named kotlin.Char.
 */
package unnamed

import kotlin.PublishedApi

@PublishedApi
internal object CharSerializer : Resolvable<Char> {
    override val descriptor: SerialDescriptor = PrimitiveDescriptor("kotlin.Char", PrimitiveKinds.CharKind.INSTANCE)

    override fun serialize(encoder: ValueEncoder, value: Char) {
        encoder.encodeChar(value)
    }

    override fun deserialize(decoder: ValueDecoder): Char {
        return decoder.decodeChar()
    }
}
