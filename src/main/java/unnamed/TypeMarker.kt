package unnamed

/** The type ArrayTypeMarker names; it uses no member of it. */
interface TypeMarker
