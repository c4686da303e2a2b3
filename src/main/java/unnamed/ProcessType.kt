package unnamed

/** The type JsMethodHandler names; it uses no member of it. */
interface ProcessType
