package unnamed

/** The type NoopPlaceholder names; it uses no member of it. */
interface EventReporter5
