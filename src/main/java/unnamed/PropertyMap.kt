package unnamed

/** The type MapConverter names; it uses no member of it. */
interface PropertyMap
