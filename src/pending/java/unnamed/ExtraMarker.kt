/*
 * Marker type that extends BaseMarker and declares no members of its own.
 */
package unnamed

public interface ExtraMarker : BaseMarker
