package unnamed

/** The type ItemObserver names; it uses no member of it. */
interface LoadedItem
