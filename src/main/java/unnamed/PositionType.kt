package unnamed

/** The type that RetainInfoV2Config names; it uses no member of it. */
interface PositionType
