package unnamed

/** The type ServiceLocator3 names; it uses no member of it. */
interface Service
