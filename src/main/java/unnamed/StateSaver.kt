package unnamed

/** The type that SavedStateHolder names; it uses no member of it. */
interface StateSaver
