package unnamed

/** The type that SystemPropertyReader names; it uses no member of it. */
interface ReflectionLock
