package unnamed

/** The type that RequestTransformer2 names; it uses no member of it. */
interface TransformRequest
