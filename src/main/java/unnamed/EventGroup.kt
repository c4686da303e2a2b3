package unnamed

/** The type RequestFilter names; it uses no member of it. */
interface EventGroup
