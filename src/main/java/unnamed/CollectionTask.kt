package unnamed

/** The type that SelectionState2 names; it uses no member of it. */
interface CollectionTask
