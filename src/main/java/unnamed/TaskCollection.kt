package unnamed

/** The type JsonCallbackHandler names; it uses no member of it. */
interface TaskCollection
