package unnamed

/** The type Initializer names; it uses no member of it. */
interface NotifyParams
