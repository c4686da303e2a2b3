package unnamed

/** The type that Versioned names; it uses no member of it. */
interface VersionedBase
