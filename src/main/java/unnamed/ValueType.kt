package unnamed

/** The type ValueWrapper names; it uses no member of it. */
interface ValueType
