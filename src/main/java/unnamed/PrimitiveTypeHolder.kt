package unnamed

/** The type that ValueCodec names; it uses no member of it. */
interface PrimitiveTypeHolder
