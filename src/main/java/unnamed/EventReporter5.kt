package unnamed

/** The type that NoopPlaceholder names; it uses no member of it. */
interface EventReporter5
