package unnamed

/** The type SavedStateHolder names; it uses no member of it. */
interface StateSaver
