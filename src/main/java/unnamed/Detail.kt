package unnamed

/** The type that DetailHolder names; it uses no member of it. */
interface Detail
