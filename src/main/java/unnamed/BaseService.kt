package unnamed

/** The type WebSceneLoader names; it uses no member of it. */
interface BaseService
