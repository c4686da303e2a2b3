package unnamed

/** The type that TypedDescriptor names; it uses no member of it. */
interface TypeReference
