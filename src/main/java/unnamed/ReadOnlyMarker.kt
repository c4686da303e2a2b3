package unnamed

/** The type MarkerCommand names; it uses no member of it. */
interface ReadOnlyMarker
