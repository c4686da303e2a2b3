package unnamed

/** The type that EngineLog names; it uses no member of it. */
interface EngineRule
