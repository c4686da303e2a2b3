package unnamed

/** The type that TransportResultCallback names; it uses no member of it. */
interface TransportResult
