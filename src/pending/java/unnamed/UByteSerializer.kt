/*
 * Serializes kotlin.UByte as an inline byte value. The value is converted to Byte when encoding,
 * so 255u is written as -1, and decoding converts it back.
 */
package unnamed

@PublishedApi
internal object UByteSerializer : Resolvable<UByte> {
    override val descriptor: SerialDescriptor = InlineDescriptorFactory.create("kotlin.UByte", ByteSerializers.inlineSerializer(
        Singleton2.instance));

    override fun serialize(encoder: Encoder, value: UByte) {
        encoder.encodeInline(descriptor).encodeByte(value.toByte());
    }

    override fun deserialize(decoder: Decoder): UByte {
        return decoder.decodeInline(descriptor).decodeByte().toUByte();
    }
}
