package unnamed

/** The type EventFilter3 names; it uses no member of it. */
interface EventCategory
