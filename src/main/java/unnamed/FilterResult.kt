package unnamed

/** The type JsonFilter names; it uses no member of it. */
interface FilterResult
