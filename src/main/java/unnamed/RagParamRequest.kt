package unnamed

/** The type that AIRAGResponseTypeToken names; it uses no member of it. */
interface RagParamRequest
