package unnamed

/** The type WrappedCallback names; it uses no member of it. */
interface CallbackTarget
