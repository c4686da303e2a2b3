package unnamed

/** The type RetainInfoV2Config names; it uses no member of it. */
interface EventKey
