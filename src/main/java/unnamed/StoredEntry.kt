package unnamed

/** The type that EvaluationEnvironment names; it uses no member of it. */
interface StoredEntry
