package unnamed

/** The type that Typed names; it uses no member of it. */
interface ValueKind
