package unnamed

/** The type that WrappedCallback names; it uses no member of it. */
interface CallbackTarget
