package unnamed

/** The type that ViewStateHolder names; it uses no member of it. */
interface BaseStateHolder
