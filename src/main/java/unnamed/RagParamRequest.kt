package unnamed

/** The type AIRAGResponseTypeToken names; it uses no member of it. */
interface RagParamRequest
