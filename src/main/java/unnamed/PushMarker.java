/*
 * Marker type that extends LinkNode without adding any members.
 */
package unnamed;

public interface PushMarker  extends LinkNode {

}
