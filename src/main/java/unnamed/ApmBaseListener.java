/*
 * Marker interface that adds no members to the TypedElement2 contract it extends.
 */
package unnamed;

public interface ApmBaseListener extends TypedElement2 {
}
