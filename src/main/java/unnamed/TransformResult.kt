package unnamed

/** The type RequestTransformer2 names; it uses no member of it. */
interface TransformResult
