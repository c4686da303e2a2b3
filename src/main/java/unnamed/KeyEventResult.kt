package unnamed

/** The type that KeyEventHandler names; it uses no member of it. */
interface KeyEventResult
