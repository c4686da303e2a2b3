package unnamed

/** The type that ResultFilter names; it uses no member of it. */
interface RouteRequest
