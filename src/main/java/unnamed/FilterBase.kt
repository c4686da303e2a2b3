package unnamed

/** The type that FilterNode names; it uses no member of it. */
interface FilterBase
