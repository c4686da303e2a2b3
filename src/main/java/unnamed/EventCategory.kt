package unnamed

/** The type that EventRemovalFilter names; it uses no member of it. */
interface EventCategory
