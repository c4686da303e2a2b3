package unnamed

/** The type ConfigHolder names; it uses no member of it. */
interface RenderConfig
