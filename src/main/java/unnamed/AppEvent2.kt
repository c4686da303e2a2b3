package unnamed

/** The type that NetworkInterceptorRegistry names; it uses no member of it. */
interface AppEvent2
