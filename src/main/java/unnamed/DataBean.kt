package unnamed

/** The type that PayRouteParams names; it uses no member of it. */
interface DataBean
