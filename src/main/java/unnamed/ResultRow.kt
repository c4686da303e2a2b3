package unnamed

/** The type that Query2 names; it uses no member of it. */
interface ResultRow
