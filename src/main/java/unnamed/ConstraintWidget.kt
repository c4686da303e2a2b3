package unnamed

/** The type PushListener names; it uses no member of it. */
interface ConstraintWidget
