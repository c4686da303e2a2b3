package unnamed

/** The type RenderingTarget names; it uses no member of it. */
interface RenderingTargetBase
