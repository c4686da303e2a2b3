package unnamed

/** The type that ContextCallback names; it uses no member of it. */
interface OperationState
