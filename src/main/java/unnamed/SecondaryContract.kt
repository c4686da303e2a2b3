package unnamed

/** The type that MergedContract names; it uses no member of it. */
interface SecondaryContract
