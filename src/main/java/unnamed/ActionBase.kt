package unnamed

/** The type CallableMarker names; it uses no member of it. */
interface ActionBase
