package unnamed

/** The type Resolvable names; it uses no member of it. */
interface BlockNode
