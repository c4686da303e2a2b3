package unnamed

/** The type that ItemObserver names; it uses no member of it. */
interface ObserverBase
