package unnamed

/** The type ComponentInitializer names; it uses no member of it. */
interface ResourceConfig
