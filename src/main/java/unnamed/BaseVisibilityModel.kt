package unnamed

/** The type DetailHolder, NamedItem name; they use no member of it. */
interface BaseVisibilityModel
