package unnamed

/** The type that EngineOutputData names; it uses no member of it. */
interface HitRule
