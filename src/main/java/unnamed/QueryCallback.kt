package unnamed

/** The type HeliosLogger names; it uses no member of it. */
interface QueryCallback
