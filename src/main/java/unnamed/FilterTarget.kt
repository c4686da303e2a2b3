package unnamed

/** The type FilterNode names; it uses no member of it. */
interface FilterTarget
