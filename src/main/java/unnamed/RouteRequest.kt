package unnamed

/** The type ResultFilter names; it uses no member of it. */
interface RouteRequest
