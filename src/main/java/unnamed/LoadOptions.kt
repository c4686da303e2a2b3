package unnamed

/** The type that Formatter2 names; it uses no member of it. */
interface LoadOptions
