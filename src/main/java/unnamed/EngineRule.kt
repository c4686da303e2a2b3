package unnamed

/** The type EngineLog names; it uses no member of it. */
interface EngineRule
