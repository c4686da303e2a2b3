package unnamed

/** The type that Resolvable names; it uses no member of it. */
interface BlockNode
