package unnamed

/** The type Versioned names; it uses no member of it. */
interface VersionedBase
