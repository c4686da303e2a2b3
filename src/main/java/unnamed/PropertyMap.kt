package unnamed

/** The type that MapConverter names; it uses no member of it. */
interface PropertyMap
