package unnamed

/** The type DocumentCallback names; it uses no member of it. */
interface DocumentData
