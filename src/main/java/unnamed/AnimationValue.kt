package unnamed

/** The type that SizedPlacement names; it uses no member of it. */
interface AnimationValue
