package unnamed

/** The type MarkerContract names; it uses no member of it. */
interface Contract
