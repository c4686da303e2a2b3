package unnamed

/** The type CompositeInterface names; it uses no member of it. */
interface ExtraContract
