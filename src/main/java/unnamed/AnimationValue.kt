package unnamed

/** The type SizedPlacement names; it uses no member of it. */
interface AnimationValue
