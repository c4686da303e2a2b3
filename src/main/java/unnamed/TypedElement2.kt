package unnamed

/** The type that ApmBaseListener names; it uses no member of it. */
interface TypedElement2
