package unnamed

/** The type that AdRequestHolder names; it uses no member of it. */
interface AdRequestEvent
