package unnamed

/** The type that JsonCallbackHandler names; it uses no member of it. */
interface TaskCollection
