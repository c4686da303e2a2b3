package unnamed

/** The type that HeliosLogger names; it uses no member of it. */
interface QueryCallback
