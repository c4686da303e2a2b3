package unnamed

/** The type ViewStateHolder names; it uses no member of it. */
interface BaseStateHolder
