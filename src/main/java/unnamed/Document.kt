package unnamed

/** The type DocumentHandler names; it uses no member of it. */
interface Document
