package unnamed

/** The type Formatter2 names; it uses no member of it. */
interface LoadOptions
