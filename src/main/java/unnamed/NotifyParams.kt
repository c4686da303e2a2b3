package unnamed

/** The type that Initializer names; it uses no member of it. */
interface NotifyParams
