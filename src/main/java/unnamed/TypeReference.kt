package unnamed

/** The type TypedDescriptor names; it uses no member of it. */
interface TypeReference
