package unnamed

/** The type that EventFilter3 names; it uses no member of it. */
interface EventCategory
