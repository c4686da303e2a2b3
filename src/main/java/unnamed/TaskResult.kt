package unnamed

/** The type ConfigListener names; it uses no member of it. */
interface TaskResult
