package unnamed

/** The type Logger6 names; it uses no member of it. */
interface SceneCallback
