/*
 * Serves as one shared encoder instance whose primitive, enum, null and generic encode overrides
 * all have empty bodies, so writing through it has no effect and throws nothing; its descriptor
 * comes from ComposeDefaults.nullDescriptor().
 */
package unnamed

/**
 * An encoder that ignores every value it is given.
 */
internal object NullSerialEncoder : SerialEncoderBase() {
    override val descriptor: EncoderDescriptor = ComposeDefaults.nullDescriptor()

    override fun encodeDouble(value: Double) {}

    override fun encodeByte(value: Byte) {}

    override fun encodeEnum(enumDescriptor: TypeDescriptor, index: Int) {}

    override fun encodeLong(value: Long) {}

    override fun encodeNull() {}

    override fun encodeShort(value: Short) {}

    override fun encodeFloat(value: Float) {}

    override fun encodeBoolean(value: Boolean) {}

    override fun encodeChar(value: Char) {}

    override fun encodeInt(value: Int) {}

    override fun encodeString(value: String) {}

    override fun encodeValue(value: Any) {}
}
