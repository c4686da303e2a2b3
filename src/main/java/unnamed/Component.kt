package unnamed

/** The type ComponentRegistry2 names; it uses no member of it. */
interface Component
