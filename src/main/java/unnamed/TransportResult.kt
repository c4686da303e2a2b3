package unnamed

/** The type that ResultCallback9 names; it uses no member of it. */
interface TransportResult
