package unnamed

/** The type PayRouteParams names; it uses no member of it. */
interface DataBean
