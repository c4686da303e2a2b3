package unnamed

/** The type Transformer names; it uses no member of it. */
interface Task
