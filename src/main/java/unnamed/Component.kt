package unnamed

/** The type that NamedComponentRegistry names; it uses no member of it. */
interface Component
