package unnamed

/** The type that MarkerContract names; it uses no member of it. */
interface Contract
