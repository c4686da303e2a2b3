package unnamed

/** The type BaseHandlerBinder names; it uses no member of it. */
interface SelfReferencing
