package unnamed

/** The type that ResolverSource and ValueWrapper name; they use no member of it. */
interface RowNode
