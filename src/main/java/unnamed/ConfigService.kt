package unnamed

/** The type PushComponents names; it uses no member of it. */
interface ConfigService
