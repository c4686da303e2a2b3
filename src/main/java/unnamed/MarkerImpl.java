/*
 * Empty final class that only implements the DeprecatedMarker interface.
 */
package unnamed;

public final class MarkerImpl implements DeprecatedMarker {
}
