/*
 * Marker interface that tags array types as a kind of TypeMarker.
 */
package unnamed

public interface ArrayTypeMarker : TypeMarker {

}
