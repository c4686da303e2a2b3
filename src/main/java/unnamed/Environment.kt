package unnamed

/** The type SdkConfig names; it uses no member of it. */
interface Environment
