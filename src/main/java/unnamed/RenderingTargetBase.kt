package unnamed

/** The type that RenderingTarget names; it uses no member of it. */
interface RenderingTargetBase
