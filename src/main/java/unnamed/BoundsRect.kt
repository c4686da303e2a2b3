package unnamed

/** The type that ListState names; it uses no member of it. */
interface BoundsRect
