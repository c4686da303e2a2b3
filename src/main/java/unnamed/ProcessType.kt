package unnamed

/** The type that JsMethodHandler names; it uses no member of it. */
interface ProcessType
