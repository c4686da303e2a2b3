package unnamed

/** The type that ReadyListener and Transformer name; they use no member of it. */
interface CancelHandle
