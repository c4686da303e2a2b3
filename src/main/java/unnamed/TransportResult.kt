package unnamed

/** The type ResultCallback9 names; it uses no member of it. */
interface TransportResult
