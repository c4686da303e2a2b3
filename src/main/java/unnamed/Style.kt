package unnamed

/** The type InteractionStyles names; it uses no member of it. */
interface Style
