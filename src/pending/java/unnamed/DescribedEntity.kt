/*
 * Interface that adds no members to SpecHolder.
 */
package unnamed

interface DescribedEntity : SpecHolder {
}
