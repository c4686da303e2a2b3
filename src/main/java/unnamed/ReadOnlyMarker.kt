package unnamed

/** The type that MarkerCommand names; it uses no member of it. */
interface ReadOnlyMarker
