package unnamed

/** The type that ShieldInfo names; it uses no member of it. */
interface ShieldResult
