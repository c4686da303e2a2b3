package unnamed

/** The type that AdActivityProvider names; it uses no member of it. */
interface AdController
