package unnamed

/** The type that WebSceneLoader names; it uses no member of it. */
interface BaseService
