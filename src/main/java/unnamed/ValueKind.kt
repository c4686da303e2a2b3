package unnamed

/** The type Typed names; it uses no member of it. */
interface ValueKind
