package unnamed

/** The type that JsonParamHandler names; it uses no member of it. */
interface CallContext
