/*
 * Declares a Component implementation that adds no members or state.
 */
package unnamed

internal class EmptyComponent : Component
