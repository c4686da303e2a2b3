package unnamed

/** The type ApmBaseListener names; it uses no member of it. */
interface TypedElement2
