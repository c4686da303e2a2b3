package unnamed

/** The type that BoolPredicate names; it uses no member of it. */
interface Key
