package unnamed

/** The type DetailHolder names; it uses no member of it. */
interface Detail
