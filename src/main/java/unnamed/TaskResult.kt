package unnamed

/** The type that ConfigListener names; it uses no member of it. */
interface TaskResult
