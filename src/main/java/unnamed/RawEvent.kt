package unnamed

/** The type that ItemProvider names; it uses no member of it. */
interface RawEvent
