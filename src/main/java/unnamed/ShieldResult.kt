package unnamed

/** The type ShieldInfo names; it uses no member of it. */
interface ShieldResult
