package unnamed

/** The type that ServiceLocator3 names; it uses no member of it. */
interface Service
