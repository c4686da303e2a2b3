/*
 * Declares nothing of its own; implementers get exactly the BaseApi contract.
 */
package unnamed;

public interface BaseMarker2 extends BaseApi {
}
