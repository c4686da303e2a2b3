package unnamed

/** The type AdActivityProvider names; it uses no member of it. */
interface AdController
