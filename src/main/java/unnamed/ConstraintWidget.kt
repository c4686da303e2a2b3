package unnamed

/** The type that PushListener names; it uses no member of it. */
interface ConstraintWidget
