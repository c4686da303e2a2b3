package unnamed

/** The type that ArrayTypeMarker names; it uses no member of it. */
interface TypeMarker
