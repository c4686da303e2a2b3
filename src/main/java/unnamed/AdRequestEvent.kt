package unnamed

/** The type AdRequestHolder names; it uses no member of it. */
interface AdRequestEvent
