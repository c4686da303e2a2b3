package unnamed

/** The type that InteractionStyles names; it uses no member of it. */
interface Style
