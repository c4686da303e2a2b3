package unnamed

/** The type ResolverSource, ValueWrapper name; they use no member of it. */
interface RowNode
