/*
 * Declares a static composition local of an optional set, null unless provided.
 */
package unnamed

val emptySetState: ProvidableCompositionLocal<Set<CompositionData>?> = staticCompositionLocalOf { null }
