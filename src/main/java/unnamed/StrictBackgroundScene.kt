package unnamed

/** The type SenseConfig names; it uses no member of it. */
interface StrictBackgroundScene
