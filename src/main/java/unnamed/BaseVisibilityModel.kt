package unnamed

/** The type that DetailHolder and NamedItem name; they use no member of it. */
interface BaseVisibilityModel
