package unnamed

/** The type that DocumentCallback names; it uses no member of it. */
interface DocumentData
