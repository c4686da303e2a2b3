package unnamed

/** The type that SenseConfig names; it uses no member of it. */
interface HotLaunchScene
