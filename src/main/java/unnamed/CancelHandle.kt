package unnamed

/** The type ReadyListener, Transformer name; they use no member of it. */
interface CancelHandle
