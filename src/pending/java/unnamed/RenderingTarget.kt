package unnamed

/**
 * Combines RenderingTargetBase and MeasureScope without adding members.
 */
interface RenderingTarget : RenderingTargetBase, MeasureScope
