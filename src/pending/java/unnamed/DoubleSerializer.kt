/*
 * Serializes Double values as the primitive DOUBLE kind named kotlin.Double, passing each value
 * directly to the encoder or decoder.
 */
package unnamed

@PublishedApi
internal object DoubleSerializer : Resolvable<Double> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlin.Double", PrimitiveKind.DOUBLE)

    override fun serialize(encoder: Encoder, value: Double) {
        encoder.encodeDouble(value)
    }

    override fun deserialize(decoder: Decoder): Double = decoder.decodeDouble()
}
