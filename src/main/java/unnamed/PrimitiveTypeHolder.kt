package unnamed

/** The type that Codec2 names; it uses no member of it. */
interface PrimitiveTypeHolder
