package unnamed

/** The type ServiceManager2 names; it uses no member of it. */
interface ServiceInstance
