package unnamed

/** The type Codec2 names; it uses no member of it. */
interface PrimitiveTypeHolder
