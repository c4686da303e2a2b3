package unnamed

/** The type that ComponentInitializer names; it uses no member of it. */
interface ResourceConfig
