package unnamed

/** The type that CallableMarker names; it uses no member of it. */
interface ActionBase
