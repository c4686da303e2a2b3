package unnamed

/** The type MergedContract names; it uses no member of it. */
interface PrimaryContract
