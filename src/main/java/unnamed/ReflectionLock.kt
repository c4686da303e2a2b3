package unnamed

/** The type SystemPropertyReader names; it uses no member of it. */
interface ReflectionLock
