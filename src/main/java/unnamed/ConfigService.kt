package unnamed

/** The type that PushComponents names; it uses no member of it. */
interface ConfigService
