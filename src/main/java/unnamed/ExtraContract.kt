package unnamed

/** The type that CompositeInterface names; it uses no member of it. */
interface ExtraContract
