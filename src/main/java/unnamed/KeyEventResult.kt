package unnamed

/** The type KeyEventHandler names; it uses no member of it. */
interface KeyEventResult
