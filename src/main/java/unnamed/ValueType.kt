package unnamed

/** The type that ValueWrapper names; it uses no member of it. */
interface ValueType
