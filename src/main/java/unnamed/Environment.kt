package unnamed

/** The type that SdkConfig names; it uses no member of it. */
interface Environment
