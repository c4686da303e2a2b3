package unnamed

/** The type that RequestFilter names; it uses no member of it. */
interface EventGroup
