package unnamed

/** The type JsonParamHandler names; it uses no member of it. */
interface CallContext
