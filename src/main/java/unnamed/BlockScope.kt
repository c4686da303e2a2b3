package unnamed

/** The type that BlockWrapper names; it uses no member of it. */
interface BlockScope
