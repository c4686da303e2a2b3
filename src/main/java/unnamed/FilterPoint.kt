package unnamed

/** The type that JsonFilter names; it uses no member of it. */
interface FilterPoint
