package unnamed

/** The type ContextCallback names; it uses no member of it. */
interface OperationState
