/*
 * An Element2 that also exposes its declaration as a TypeReference.
 */
package unnamed

interface TypedDescriptor : Element2 {
    val declaration: TypeReference
}
