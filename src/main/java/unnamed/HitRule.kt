package unnamed

/** The type EngineOutputData names; it uses no member of it. */
interface HitRule
