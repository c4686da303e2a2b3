package unnamed

/** The type that Transformer names; it uses no member of it. */
interface Task
