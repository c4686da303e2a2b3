/*
 * Marker interface that adds no members to BaseApi and only gives a distinct type.
 */
package unnamed;

public interface ServiceApi extends BaseApi {
}
