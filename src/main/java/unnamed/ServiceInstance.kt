package unnamed

/** The type that ServiceManager2 names; it uses no member of it. */
interface ServiceInstance
