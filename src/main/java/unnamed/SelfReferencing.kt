package unnamed

/** The type that BaseHandlerBinder names; it uses no member of it. */
interface SelfReferencing
