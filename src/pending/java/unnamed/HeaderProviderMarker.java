/*
 * Declares no members beyond BaseMarker, so implementing it just tags a type.
 */
package unnamed;

public interface HeaderProviderMarker extends BaseMarker {
}
