/*
 * Declares a command type that adds no members beyond ReadOnlyMarker.
 */
package unnamed

interface MarkerCommand : ReadOnlyMarker
