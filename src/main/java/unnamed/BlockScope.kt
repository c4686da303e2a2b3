package unnamed

/** The type BlockWrapper names; it uses no member of it. */
interface BlockScope
