package unnamed

/** The type SelectionState2 names; it uses no member of it. */
interface CollectionTask
