package unnamed

/** The type BoolPredicate names; it uses no member of it. */
interface Key
