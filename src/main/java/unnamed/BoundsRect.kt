package unnamed

/** The type ListState names; it uses no member of it. */
interface BoundsRect
