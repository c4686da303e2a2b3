package unnamed

/** The type Query2 names; it uses no member of it. */
interface SqlFunction
