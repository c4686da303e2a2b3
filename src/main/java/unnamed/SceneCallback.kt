package unnamed

/** The type that Logger6 names; it uses no member of it. */
interface SceneCallback
