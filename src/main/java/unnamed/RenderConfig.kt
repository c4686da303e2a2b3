package unnamed

/** The type that ConfigHolder names; it uses no member of it. */
interface RenderConfig
