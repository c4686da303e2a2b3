package unnamed

/** The type that DocumentHandler names; it uses no member of it. */
interface Document
