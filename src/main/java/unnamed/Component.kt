package unnamed

/** The type that ComponentRegistry2 names; it uses no member of it. */
interface Component
